/*
 * Reads the claims carried in a JWT. parseJwtPayload splits the token on dots, checks the middle
 * segment against a Base64Url character pattern, decodes it with Android's URL-safe Base64 and
 * parses the UTF-8 JSON with Gson into JWTTokenBean. Any rejected or failing token yields null.
 * getExpTime builds on this to turn the exp claim into milliseconds.
 */
package com.taltalia.qvweb.login

import android.util.Base64
import com.google.gson.Gson
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.login.bean.JWTTokenBean
import java.nio.charset.StandardCharsets

internal object QvThirdLoginHelper {
    private val gson = Gson()

    /**
     * 校验是否为有效的Base64Url字符串
     */
    private fun isValidBase64Url(s: String): Boolean {
        // The pattern has no '=', so a padded segment is rejected, and '+' means an empty segment
        // fails too.
        val regex = Regex("^[A-Za-z0-9_-]+$")
        return s.matches(regex)
    }

    fun getExpTime(token: String): Long {
        // exp is in seconds, so exp 1000 gives 1000000 ms; a missing exp or an unparsable token
        // gives 0.
        return (parseJwtPayload(token)?.exp ?: 0L) * 1000L
    }

    /**
     * 解析JWT Token的Payload部分
     * @param token JWT完整字符串
     * @return JWTTokenBean对象，解析失败返回null
     */
    fun parseJwtPayload(token: String): JWTTokenBean? {
        try {
            // 1. 按"."分割Token
            val parts = token.split(".")
            // A token with any other number of dots, such as "a.b" splitting into 2 parts, is
            // rejected.
            if (parts.size != 3) {
                LogUtil.i("JWT must have 3 parts")
                return null
            }

            // 2. 提取Payload部分（第二段）
            val (encodedHeader, encodedPayload, encodedSignature) = parts

            // 3. 校验格式合法性
            if (!isValidBase64Url(encodedPayload)) {
                LogUtil.i("Invalid Base64Url format")
                return null
            }

            // 4. Base64Url解码
            val decodedBytes = Base64.decode(encodedPayload, Base64.URL_SAFE)
            val payloadJson = String(decodedBytes, StandardCharsets.UTF_8)
            return gson.fromJson(payloadJson, JWTTokenBean::class.java)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }
}
