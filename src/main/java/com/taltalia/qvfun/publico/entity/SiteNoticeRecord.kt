/*
 * DBFlow row that records, per account and site, when a site notice was released and when it was
 * read. Its primary key joins accountId and siteId with an underscore.
 */
package com.taltalia.qvfun.publico.entity

import com.taltalia.qvfun.publico.common.AppVariates
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.structure.BaseModel

class SiteNoticeRecord @JvmOverloads constructor(): BaseModel() {
    @Column(name = "accountId")
    var accountId: String? = null
        set(value) {
            field = value
            key = accountId + "_" + siteId
        }

    @Column(name = "siteId")
    var siteId: String? = null
        set(value) {
            field = value
            key = accountId + "_" + siteId
        }

    @Column(name = "releaseTime")
    var releaseTime: Long = 0

    @Column(name = "siteName")
    var siteName: String? = null


    @Column(name = "readTime")
    var readTime: Long = 0

    @PrimaryKey
    var key: String? = null


    /**
     * Delegates to the two-argument constructor, so the account id and key are filled in before
     * readTime is set.
     */
    constructor(siteId: String, releaseTime: Long, readTime: Long): this(siteId, releaseTime) {
        this.readTime = readTime
    }


    constructor(siteId: String, releaseTime: Long, siteName: String): this() {
        this.siteId = siteId
        this.siteName = siteName
        this.releaseTime = releaseTime
        val user = AppVariates.getUser()

        // Falls back to the AppInfo account id when AppVariates has no user.
        accountId = user?.id ?: AppInfo.getInstance().accountId

        key = accountId + "_" + siteId
    }



    constructor(siteId: String, releaseTime: Long): this() {
        this.siteId = siteId
        this.releaseTime = releaseTime
        val user = AppVariates.getUser()

        accountId = user?.id ?: AppInfo.getInstance().accountId

        key = accountId + "_" + siteId
    }

    // 有无新公告
    fun haveNewNotice() : Boolean {
        // Release 200 with read 150 gives true; equal times give false.
        return releaseTime > readTime
    }
}
