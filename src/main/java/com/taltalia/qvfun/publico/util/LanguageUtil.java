/*
 * Maps the default locale's language code to the language name used for notification messages,
 * with English as the fallback.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.qvlib.util.LogUtil;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Get the notification message language
     *
     * @return String
     */
    public static String initMsgNotifyLang() {
        // Only the language part is read, so region is ignored and zh_TW also maps to SimpChinese.
        // Java's Locale reports Indonesian with the legacy code "in", which is the code the case
        // below matches.
        String currentLang = Locale.getDefault().getLanguage();
        LogUtil.i("language:" + currentLang);
        switch (currentLang) {
            case "en":
                currentLang = "English";
                break;
            case "zh":
                currentLang = "SimpChinese";
                break;
            case "fr":
                currentLang = "French";
                break;
            case "es":
                currentLang = "Spanish";
                break;
            case "it":
                currentLang = "Italian";
                break;
            case "de":
                currentLang = "Deutsch";
                break;
            case "el":
                currentLang = "Greek";
                break;
            case "pt":
                currentLang = "Portuguese";
                break;
            case "nl":
                currentLang = "Nederlands";
                break;
            case "in":
                currentLang = "Indonesian";
                break;
            // Any language code not listed above gets English, the same as "en".
            default:
                currentLang = "English";
                break;
        }
        return currentLang;
    }
}
