/*
 * Groups five maps of area status and configuration entries, each keyed by its source JSON
 * property name.
 */
package com.taltalia.shadow.mqtt.entity

data class AlarmSystemData(
    val areaStatusMap: Map<String, AreaStatus>,
    val areaZoneListStatusMap: Map<String, AreaZoneListStatus>,
    val areaZoneListConfigMap: Map<String, AreaZoneListConfig>,
    val areaPGMListConfigMap: Map<String, AreaPGMListConfig>,
    val areaConfigMap: Map<String, AreaConfig>
)
