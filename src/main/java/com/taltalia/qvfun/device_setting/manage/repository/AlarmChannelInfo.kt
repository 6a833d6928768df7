/*
 * Holds a checked state and a channel type, both as strings fixed at construction.
 */
package com.taltalia.qvfun.device_setting.manage.repository

class AlarmChannelInfo {
    val isChecked: String
    val channeltype: String
    constructor(isChecked: String, channeltype: String) {
        this.isChecked = isChecked
        this.channeltype = channeltype
    }
}
