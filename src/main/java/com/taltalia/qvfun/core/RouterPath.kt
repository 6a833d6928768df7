/*
 * Holds the string paths that ARouter uses to register and look up screens and services, grouped
 * per module in nested objects. Each path is the module's private group prefix plus a name, for
 * example "/alarm/" + "Function" gives "/alarm/Function". Constants prefixed S_ end in "Function"
 * and are the paths the service classes use in @Route. The other constants end in a class-style
 * name.
 */
package com.taltalia.qvfun.core

/**
 * The nested objects act as namespaces, reached as RouterPath.Alarm.S_ALARM without an instance.
 */
class RouterPath {

    object Main{
        private const val GROUP = "/main/"
        const val A_MAIN = GROUP + "MainActivity"
        /**
         * "Function" appears in every group, so service paths differ only by prefix, for example
         * "/main/Function" and "/alarm/Function".
         */
        const val S_MAIN = GROUP + "Function"
    }

    object Alarm{
        private const val GROUP = "/alarm/"
        const val S_ALARM = GROUP + "Function"
        const val F_ALARM_LIST = GROUP + "MainMessageListFragment"
        const val A_PUSH = GROUP + "PushCallActivity"
    }

    object Account{
        private const val GROUP = "/account/"
        const val A_LOGIN = GROUP + "LoginActivity"
        const val A_ME_SETTING = GROUP + "MeSettingActivity"
        const val A_ACCOUNT_CANCELLATION_HINT = GROUP + "AccountCancellationHintActivity"
    }

    object Cloud{
        private const val GROUP = "/cloud/"
        const val S_CLOUD = GROUP + "Function"
        const val A_CLOUD_STORAGE_MANAGE = GROUP + "CloudStorageManageActivity"
    }

    object CommonActivity{
        private const val GROUP = "/commonActivity/"
        const val S_COMMON_ACTIVITY = GROUP + "Function"
        const val A_DEVICE_SEARCH_ACTIVITY = GROUP + "DeviceSearchActivity"
    }

    object DeviceAdd{
        private const val GROUP = "/deviceAdd/"
        const val S_DEVICE_ADD = GROUP + "Function"
        const val A_SCANNER = GROUP + "ScannerActivity"
        const val A_CONNECT_TYPE_SELECT = GROUP + "DeviceAddConnectTypeSelectActivity"
    }

    object DeviceList{
        private const val GROUP = "/deviceList/"
        const val F_DEVICE_LIST = GROUP + "MainDeviceListFragment"
    }

    object DeviceSetting{
        private const val GROUP = "/deviceSetting/"
        const val S_DEVICE_SETTING = GROUP + "Function"
    }

    object Gt{
        private const val GROUP = "/gt/"
        const val S_GT = GROUP + "Function"
    }

    object LocalFile{
        private const val GROUP = "/localFile/"
        const val S_LOCAL_FILE = GROUP + "Function"
        const val A_PHOTO_ALBUM = GROUP + "PhotoAlbumActivity"
    }

    object Me{
        private const val GROUP = "/me/"
        const val S_ME = GROUP + "Function"
        const val F_ME = GROUP + "MainMeFragment"
        const val A_TEST_INFO = GROUP + "TestInfoActivity"
        const val A_APP_REPORT = GROUP + "AppReportActivity"
    }

    object Pay{
        private const val GROUP = "/pay/"
        const val S_PAY = GROUP + "Function"
    }

    object Playback{
        private const val GROUP = "/playback/"
        const val S_PLAYBACK = GROUP + "Function"
    }

    object Preview{
        private const val GROUP = "/preview/"
        const val S_PREVIEW = GROUP + "Function"
    }

    object LoginShare{
        private const val GROUP = "/loginShare/"
        const val S_LOGIN_SHARE = GROUP + "Function"
        /**
         * Unlike most A_ entries, the last segment has no Activity suffix:
         * "/loginShare/FriendAllShareManager".
         */
        const val A_FRIEND_ALL_SHARE_MANAGER = GROUP + "FriendAllShareManager"
    }

    object NoLoginShare{
        private const val GROUP = "/noLoginShare/"
        const val S_NO_LOGIN_SHARE = GROUP + "Function"
        const val A_SHARE_DEVICE_LIST = GROUP + "ShareDeviceList"
    }

    object CloudDoorbell{
        private const val GROUP = "/cloudDoorbell/"
        const val S_CLOUD_DOORBELL = GROUP + "Function"
        const val A_SITE_MANAGEMENT = GROUP + "SiteManagement"
        const val A_LICENSE_SHARE_MANAGER = GROUP + "LicenseShareManager"
    }

    object CompatLt {
        private const val GROUP = "/compatLt/"
        /**
         * Gives "/compatLt/Function", following the same GROUP plus "Function" pattern as every
         * other S_ constant.
         */
        const val S_COMPAT_LT = GROUP + "Function"
    }

}
