/*
 * Holds one license record, built either from a QvLicenseInfo or field by field through setters,
 * and extends DBFlow's BaseModel. The constructor turns each missing boxed number into -1, except
 * licenseRemainDays, which stays 0. isUnavailable, isSharedLicense and isAcceptShare read those
 * raw values to decide state. myStatus packs per-license flags that are read and written by index
 * through DataUtil. Index M_STATUS_PERIOD_SHOW stores whether the period hint is hidden, and
 * setLicenseRemainDays clears it once more than seven days remain. The formatted end date is
 * cached in licenseEndTimestamp, filled lazily by its getter and refreshed by setLicenseEndTime.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.qvfun.publico.ktx.AppHelperKt;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import kotlin.Pair;

public class License extends BaseModel {
    /**
     * Index into myStatus for the hide-period-hint flag, shared by getNotShowLicensePeriodHint and
     * setNotShowLicensePeriodHint.
     */
    public static final int M_STATUS_PERIOD_SHOW = 0;

    /**
     * Codes for licenseStatus. isUnavailable treats anything but LICENSE_STATUS_USING (1) as
     * unavailable, including the constructor's -1.
     */
    public static final int LICENSE_STATUS_INACTIVE = 0;
    public static final int LICENSE_STATUS_USING = 1;
    public static final int LICENSE_STATUS_PAUSE = 2;
    public static final int LICENSE_STATUS_CANCEL = 3;
    public static final int LICENSE_STATUS_FINISH = 9;

    /**
     * Codes for shared. Only SHARED_IS_SHARE makes isSharedLicense true, so the constructor's -1
     * counts as not shared.
     */
    public static final int SHARED_NOT_SHARE = 0;
    public static final int SHARED_IS_SHARE = 1;

    /**
     * Set only through setKey; neither constructor fills it. It is a separate value from the
     * string id copied from QvLicenseInfo.
     */
    private long key;
    private String id;

    /**
     * Not filled by the QvLicenseInfo constructor; getUserProfileName resolves it to a display
     * name.
     */
    private String userProfileKey;
    private String companyRegion;
    private String houseName;
    private String houseNo;
    private String apartmentNo;
    private int houseType;

    private int licenseStatus;
    private long licenseEndTime;
    private String licenseEndTimestamp;     //在getter里面获取  QvDateUtil.getDateToString(licenseEndTime)
    private long licenseRemainDays; //授权剩余天数

    private int shared; //是否分享
    private String shareId;
    private int shareStatus;
    private String shareFrom;
    private int shareLimits;
    private int shareCount;

    private List<Pair<String, String>> entranceDeviceIdList;
    private List<String> deviceUidList;

    /**
     * Flag word addressed by index through DataUtil. The QvLicenseInfo constructor leaves it at 0.
     */
    private long myStatus;

    public License() {
    }

    public License(QvLicenseInfo qvLicenseInfo) {
        id = qvLicenseInfo.getId();
        companyRegion = qvLicenseInfo.getCompanyRegion();
        houseName = qvLicenseInfo.getHouseName();
        houseNo = qvLicenseInfo.getHouseNo();
        apartmentNo = qvLicenseInfo.getApartmentNo();
        // For each boxed number below, a null in QvLicenseInfo becomes -1. isAcceptShare accepts a
        // shareStatus of -1 as well as 2.
        houseType = qvLicenseInfo.getHouseType() == null ? -1 : qvLicenseInfo.getHouseType();
        licenseStatus = qvLicenseInfo.getLicenseStatus() == null ? -1 : qvLicenseInfo.getLicenseStatus();
        licenseEndTime = qvLicenseInfo.getLicenseEndTime() == null ? -1 : qvLicenseInfo.getLicenseEndTime();
        // A null leaves licenseRemainDays at 0, which makes isUnavailable true. This assignment
        // bypasses setLicenseRemainDays, so the hint flag is not touched here.
        if (qvLicenseInfo.getLicenseRemainDays() != null)
            licenseRemainDays = qvLicenseInfo.getLicenseRemainDays();
        shared = qvLicenseInfo.getShared() == null ? -1 : qvLicenseInfo.getShared();
        shareId = qvLicenseInfo.getShareId();
        shareStatus = qvLicenseInfo.getShareStatus() == null ? -1 : qvLicenseInfo.getShareStatus();
        shareLimits = qvLicenseInfo.getShareLimits() == null ? -1 : qvLicenseInfo.getShareLimits();
        shareFrom = qvLicenseInfo.getShareFrom();
        shareCount = qvLicenseInfo.getShareCount() == null ? -1 : qvLicenseInfo.getShareCount();

        entranceDeviceIdList = qvLicenseInfo.getEntranceDeviceIdList();
        deviceUidList = qvLicenseInfo.getDeviceUidList();
    }

    public String getApartmentNo() {
        return apartmentNo;
    }

    public String getCompanyRegion() {
        return companyRegion;
    }

    public List<String> getDeviceUidList() {
        return deviceUidList;
    }

    public List<Pair<String, String>> getEntranceDeviceIdList() {
        return entranceDeviceIdList;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public int getHouseType() {
        return houseType;
    }

    public String getId() {
        return id;
    }

    public long getKey() {
        return key;
    }

    public long getLicenseEndTime() {
        return licenseEndTime;
    }

    /**
     * The cache is empty after the QvLicenseInfo constructor, so the first call formats
     * licenseEndTime (possibly the -1 default) and keeps the result.
     */
    public String getLicenseEndTimestamp() {
        if (TextUtils.isEmpty(licenseEndTimestamp)) {
            licenseEndTimestamp = QvDateUtil.getDateToString(this.licenseEndTime);
        }
        return licenseEndTimestamp;
    }

    public boolean getLicenseMyStatus(int index) {
        return DataUtil.getLongState(myStatus, index);
    }

    public long getLicenseRemainDays() {
        return licenseRemainDays;
    }

    public int getLicenseStatus() {
        return licenseStatus;
    }

    public long getMyStatus() {
        return myStatus;
    }

    public boolean getNotShowLicensePeriodHint() {
        return getLicenseMyStatus(M_STATUS_PERIOD_SHOW);
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public String getShareId() {
        return shareId;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getShared() {
        return shared;
    }

    public String getUserProfileKey() {
        return userProfileKey;
    }

    /**
     * A null or empty key is returned as it is, without a lookup.
     */
    public String getUserProfileName() {
        if (TextUtils.isEmpty(userProfileKey)) {
            return userProfileKey;
        } else {
            return AppHelperKt.getUserProfileName(userProfileKey);
        }
    }

    /**
     * Example: shared 1 with shareStatus 2 or -1 gives true; shared 0, or shareStatus 1, gives
     * false.
     */
    public boolean isAcceptShare() {
        return (isSharedLicense() && (shareStatus == 2 || shareStatus == -1));
    }

    /**
     * True both when the list is null and when it is empty.
     */
    public boolean isNoEntranceLicense() {
        return entranceDeviceIdList == null || entranceDeviceIdList.isEmpty();
    }

    public boolean isSharedLicense() {
        return shared == SHARED_IS_SHARE;
    }

    /**
     * Example: 30 days left with status 2 gives true; 5 days with status 1 gives false; 0 days
     * with status 1 gives true.
     */
    public boolean isUnavailable() {
        return licenseRemainDays <= 0 || licenseStatus != 1;
    }

    public void setApartmentNo(String apartmentNo) {
        this.apartmentNo = apartmentNo;
    }

    public void setCompanyRegion(String companyRegion) {
        this.companyRegion = companyRegion;
    }

    public void setDeviceUidList(List<String> deviceUidList) {
        this.deviceUidList = deviceUidList;
    }

    public void setEntranceDeviceIdList(List<Pair<String, String>> entranceDeviceIdList) {
        this.entranceDeviceIdList = entranceDeviceIdList;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(long key) {
        this.key = key;
    }

    /**
     * Reformats at once so getLicenseEndTimestamp never returns text for an older end time.
     */
    public void setLicenseEndTime(long licenseEndTime) {
        this.licenseEndTime = licenseEndTime;
        this.licenseEndTimestamp = QvDateUtil.getDateToString(licenseEndTime);
    }

    public void setLicenseMyStatus(int index, boolean state) {
        myStatus = DataUtil.setLongState(myStatus, index, state);
    }

    /**
     * Example: with the hint hidden, setting 10 days clears the flag so the hint can show again,
     * while setting 5 days leaves it hidden.
     */
    public void setLicenseRemainDays(long licenseRemainDays) {
        this.licenseRemainDays = licenseRemainDays;
        if (getNotShowLicensePeriodHint() && licenseRemainDays > 7) setNotShowLicensePeriodHint(false);
    }

    public void setLicenseStatus(int licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public void setMyStatus(long myStatus) {
        this.myStatus = myStatus;
    }

    /**
     * Stored in myStatus at index M_STATUS_PERIOD_SHOW, so it is changed by setMyStatus as well.
     */
    public void setNotShowLicensePeriodHint(boolean notShowLicensePeriodHint) {
        setLicenseMyStatus(M_STATUS_PERIOD_SHOW, notShowLicensePeriodHint);
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public void setUserProfileKey(String userProfileKey) {
        this.userProfileKey = userProfileKey;
    }
}
