/*
 * Describes a device's stored alarm voice files and its storage limits, with each file also
 * keeping screen state for expansion, selection and playback.
 */
package com.taltalia.qvweb.device.entity

class QvDeviceAlarmVoiceInfo {
    var fileList: List<File>? =null
    var filemax =0
    var freespace : Long = 0
    var maxspace : Long = 0
    var namemax =0
    var uploadmax : Long =0
    var id =""
    var filenum =0
    var alarmlink =""


    enum class STATE{
        DEFAULT,
        DOWNLOAD,
        PLAY,
        PAUSE
    }

    class File {
        var isOpen = false // 是否展开
        var select  = false
        var name = ""
        var state = STATE.DEFAULT    // 播放状态
        var readonly = false
        var size = 0

        /**
         * The no-argument constructor leaves every field at its default: empty name, size 0, not
         * read-only, DEFAULT state.
         */
        constructor()
        constructor(name: String, readonly: Boolean, size: Int) {
            this.name = name
            this.readonly = readonly
            this.size = size
        }
    }
}
