package com.taltalia.qvweb.login

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvObservable
import com.taltalia.qvweb.publico.entity.QvUser
import kotlin.jvm.JvmOverloads

/**
 * 第三方登录接口
 */
abstract class QvThirdLoginInterface {
    /**
     * 获取第三方登录地址
     * @param url 地址
     * @param listener 登录地址加载监听
     */
    open fun getLoginUrl(url: String, listener: LoadListener<String>): QvObservable = QvObservable()

    /**
     * 第三方登录
     * @param url 地址
     * @param listener 登录结果监听
     */
    open fun thirdLogin(url: String, listener: LoadListener<QvUser>) {}

    /**
     * 校验登录：主要用于校验Token
     * @param qvUser 校验的用户
     * @param isThirdLogin 是否是第三方登录
     * @param listener 校验结果监听
     */
    @JvmOverloads
    open fun checkLogin(qvUser: QvUser, isThirdLogin: Boolean = true, isLogging: Boolean = false, listener: LoadListener<QvUser>) {}
}
