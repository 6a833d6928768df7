package com.taltalia.shadow.mqtt.entity

/**
 * Area1PGMList1Config
 */
data class AreaPGMListConfig(
    val OPGM1: String?
)
