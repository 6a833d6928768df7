package com.taltalia.qvweb.device.entity

/**
 * 增强型云台 设置云台是否限位
 *
 * @property mode true 限制， false 不限制
 */
data class QvEnhancePtzRangeState(var mode: Boolean)
