package com.taltalia.common.entity

/**
 * Build facts of the app, given by the Application subclass.
 *
 * @param compileTime build time, in milliseconds since 1970
 * @param isAppDebugMode the user's debug switch
 */
data class ApplicationInfo(
    val isBuildRelease: Boolean,
    val applicationId: String,
    val compileTime: Long,
    val isAppDebugMode: Boolean,
    val versionCode: Int,
    val versionName: String
) {
    /**
     * Logs also go to the console: in a debug build, or when the user turned debug mode on.
     */
    val logDebug: Boolean
        get() = !isBuildRelease || isAppDebugMode
}
