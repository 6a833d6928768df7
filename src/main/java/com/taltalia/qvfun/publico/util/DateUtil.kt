/*
 * Converts epoch milliseconds to and from "yyyy-MM-dd HH:mm" text in the device time zone or in
 * UTC, with 0 or "" standing for no value.
 */
package com.taltalia.qvfun.publico.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    /**
     * A new formatter is built on every access, so callers never share one and the UTC variant's
     * time-zone change cannot leak into the local one.
     */
    private val simpleDateFormatWithoutss: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)

    private val simpleUtcDateFormatWithoutss: SimpleDateFormat
        get() {
            val sdf = simpleDateFormatWithoutss
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf
        }

    fun getDateToStringWithoutss(time: Long?): String {
        // Null and 0 both yield "", so the epoch instant itself is never formatted.
        if (time == null || time == 0L) return ""
        val d = Date(time)
        val sf = simpleDateFormatWithoutss
        return sf.format(d)
    }

    fun getDateToUtcStringWithoutss(time: Long?): String {
        if (time == null || time == 0L) return ""
        val d = Date(time)
        val sf = simpleUtcDateFormatWithoutss
        return sf.format(d)
    }

    fun getStringToDateWithoutss(time: String?): Long {
        if (TextUtils.isEmpty(time))
            return 0
        var date: Date? = null
        val sdf = simpleDateFormatWithoutss
        try {
            date = sdf.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Unparseable text returns 0, the same as empty input, so callers cannot tell the two
        // apart.
        return if (date != null) date.time else 0
    }

    fun getUtcStringToDateWithoutss(time: String?): Long {
        if (TextUtils.isEmpty(time))
            return 0
        var date: Date? = null
        try {
            val sdf = simpleUtcDateFormatWithoutss
            date = sdf.parse(time!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return if (date != null) date.time else 0
    }
}
