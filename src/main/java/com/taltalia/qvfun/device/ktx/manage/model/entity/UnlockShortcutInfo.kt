package com.taltalia.qvfun.device.ktx.manage.model.entity

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * A launcher shortcut that unlocks one lock of one channel. The device is stored in column uid;
 * the constructor names it deviceUid.
 */
class UnlockShortcutInfo @JvmOverloads constructor(
    @PrimaryKey
    @Column(name = "id")
    var id: String = "",
    deviceUid: String = "",
    @Column(name = "channelNum")
    var channelNum: Int = 0,
    @Column(name = "lockNum")
    var lockNum: Int = 0,
    @Column(name = "name")
    var name: String = "",
) : BaseModel() {
    @Column(name = "uid")
    var uid: String = deviceUid
}
