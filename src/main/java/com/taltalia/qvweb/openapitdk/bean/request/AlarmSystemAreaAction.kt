/*
 * Holds one nullable AreaAction in a single-property data class.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class AlarmSystemAreaAction(val areaAction: AreaAction?)
