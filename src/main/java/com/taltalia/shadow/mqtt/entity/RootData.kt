/*
 * Wraps a list of AlarmSystemData under the rootDataList property.
 */
package com.taltalia.shadow.mqtt.entity

data class RootData(
    val rootDataList: List<AlarmSystemData>
)
