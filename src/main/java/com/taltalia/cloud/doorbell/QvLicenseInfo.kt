/*
 * Carries a doorbell license record: household address, owner name, license and sharing state,
 * plus the device lists it covers. Twenty of its fields are nullable, so readers must handle
 * missing values; only appEntranceKeyEnable and the two lists are non-null.
 */
package com.taltalia.cloud.doorbell

data class QvLicenseInfo(
    val id: String?,
    val companyRegion: String?,
    val siteName: String?,
    val houseName: String?,
    val userFirstName: String?,
    val userSurname: String?,
    val houseNo: String?,
    val apartmentName: String?,
    val apartmentNo: String?,
    val houseType: Int?,
    val licenseStatus: Int?,
    val licenseEndTime: Long?,
    val licenseRemainDays: Long?,
    val shared: Int?,
    val shareId: String?,
    val shareStatus: Int?,
    val shareFrom: String?,
    val shareLimits: Int?, // 共享上限
    val shareCount: Int?,
    val appEntranceKeyEnable: Int,
    val floor: String?,
    val deviceUidList: List<String>,
    val entranceDeviceIdList: List<Pair<String, String>>,
) {
    /**
     * Codes for shareStatus: 1 to 5 and 9 name states, and -1 marks an unknown one; any other
     * number matches none, so a when over shareStatus needs an else branch.
     */
    companion object{
        const val SHARE_STATUS_UNKNOWN = -1

        /**
         * 待接受
         */
        const val SHARE_STATUS_WAIT_ACCEPT = 1

        /**
         * 已接受
         */
        const val SHARE_STATUS_ACCEPTED = 2

        /**
         * 已忽略
         */
        const val SHARE_STATUS_IGNORE = 3

        /**
         * 已拒绝
         */
        const val SHARE_STATUS_REFUSE = 4

        /**
         * 已删除
         */
        const val SHARE_STATUS_DELETED = 5

        /**
         * 过期
         */
        const val SHARE_STATUS_EXPIRED = 9
    }
}
