package com.lanraren.android.common.util;

import android.text.Html;
import android.text.TextUtils;

import java.util.Locale;

/** Language of the requests, and server messages made ready to show. */
public class Localizer {
    /** The device language as an Accept-Language value, e.g. "en-GB". */
    public static String getAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The server's already-localised error text with HTML entities and tags turned into plain text. */
    public static String localizeError(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        return Html.fromHtml(message).toString().trim();
    }
}
