package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;

import java.util.Locale;

/**
 * Language codes sent to the servers.
 */
public class QvLanguageUtil {
    /**
     * The language the app is running in, as a BCP 47 tag such as "en-US".
     */
    public static String getAppCurrentLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Language for push and notice texts: the device language when it is among the languages set
     * through setSupportLanguages, otherwise the default language given there.
     */
    public static String initMsgNotifyLang() {
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language) && SDKVariates.isSupportedLanguage(language)) {
            return language;
        }
        return SDKVariates.defaultLanguage;
    }
}
