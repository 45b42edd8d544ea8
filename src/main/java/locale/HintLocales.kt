/*
 * Copies a Compose locale list into an EditorInfo's hint locales, converting each entry to its
 * platform Locale.
 */
package locale

import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.intl.LocaleList as ComposeLocaleList

public object HintLocales {

    public fun setHintLocales(info: EditorInfo, locales: ComposeLocaleList) {
        if (locales == ComposeLocaleList.Empty) {
            // An empty Compose list clears the hints with null instead of building an empty
            // platform LocaleList.
            info.hintLocales = null
        } else {
            info.hintLocales = LocaleList(
                *locales.map { it.platformLocale }.toTypedArray(),
            )
        }
    }
}
