package com.taltalia.bluetooth

/**
 * Response codes. Only RET_SUCCESS means the request succeeded.
 */
object BleErrorCode {
    const val RET_FAIL = 0 // 蓝牙响应错误码 0-失败
    const val RET_SUCCESS = 1 // 成功
    const val RET_TOKEN_INVALID = 2 // 失败 token无效或过期
    const val RET_ACCOUNT_ERROR = 3 // 失败 账号错误
}
