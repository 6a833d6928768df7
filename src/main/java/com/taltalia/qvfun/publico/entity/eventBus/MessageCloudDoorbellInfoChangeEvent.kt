/*
 * Event that carries a changed house id, with an optional entrance id and a flag that marks that
 * entrance as deleted.
 */
package com.taltalia.qvfun.publico.entity.eventBus

data class MessageCloudDoorbellInfoChangeEvent @JvmOverloads constructor(var userHouseId: String,
                                           var entranceId: String? = null,
                                           var isEntranceDelete: Boolean = false)
