/*
 * Models the sound and light linkage settings of a device as one list of per-channel entries. Each
 * ChannelInfo carries a channel id and three nullable linkage objects: the five-in-one one-key
 * control, the three-in-one warning light, and the five-in-one alarm siren. Each secondary
 * constructor sets the id and exactly one of these objects and leaves the other two null. Every
 * nested type implements Serializable, so the whole object graph can go through Java serialization
 * as long as each field type is serializable too.
 */
package com.taltalia.qvweb.device.entity

import java.io.Serializable

class QvDeviceSoundLightControlInfo : Serializable{
    /**
     * 联动声光
     */
    var channelList: List<ChannelInfo>? = null

    /**
     * 五合一声光的联动
     */
    class SoundAndLightOneKeyCtrlInfo(
        //是否启用一键控制
        var CtrlState: Int,
        // 该字段弃用，预览界面的声光控制是固定的9种情况
        //0:关闭
        //1:手动
        //2:10S
        //3:30s
        //4:1min
        //5:2min
        //7:单击
        //8:双击
        //9:三击
        //10:四击
        //11:五击
        //12:单击幻影
        //13:双击幻影
        var CtrlPreview: Int
    ):Serializable

    /**
     * 声光联动
     */
    class AlarmLinkageSiren (
        //是否启用 0：否；1：是
        var CtrlState: Int
    ):Serializable

    /**
     * 警示灯联动
     */
    class WarningLightLinkState (
        //是否启用 0：否；1：是
        var CtrlState: Int,
        lightMode: LightMode
    ):Serializable {
        /**
         * The constructor takes a non-null LightMode, but the property is nullable, so a caller
         * can clear it after construction.
         */
        var lightMode: LightMode? = lightMode
    }

    /**
     * Both fields hold mode codes as strings, not ints, so callers compare them as text.
     */
    class LightMode: Serializable{
        //		0：无
        //		1：常亮
        //		2：常闪
        //		3：日落闪
        var supportMode: String? = null
        //		0：无
        //		1：常亮
        //		2：常闪
        //		3：日落闪
        var selectMode: String? = null
    }

    class ChannelInfo: Serializable {
        /**
         * Defaults to an empty string, so the no-arg constructor still yields a non-null id.
         */
        var id: String = ""

        // 五合一的声光联动
        var SoundAndLightOneKeyCtrl: SoundAndLightOneKeyCtrlInfo? = null
        // 三合一的警示灯联动
        var warningLightLinkState: WarningLightLinkState? = null
        // 五合一的声光联动
        var alarmLinkageSiren: AlarmLinkageSiren?= null

        constructor()

        constructor(id: String) {
            this.id = id
        }

        /**
         * Kotlin picks among these overloads by the type of the second argument, and that type
         * decides which linkage field is filled.
         */
        constructor(id: String, info: SoundAndLightOneKeyCtrlInfo) {
            this.id = id
            this.SoundAndLightOneKeyCtrl = info
        }

        constructor(id: String, warningLightLinkState: WarningLightLinkState) {
            this.id = id
            this.warningLightLinkState = warningLightLinkState
        }

        constructor(id: String, alarmLinkageSiren: AlarmLinkageSiren) {
            this.id = id
            this.alarmLinkageSiren = alarmLinkageSiren
        }
    }


}
