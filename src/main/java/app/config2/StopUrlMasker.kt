/*
 * Masks the stop identifier segment in stop URLs, after the base UrlTransformer has processed
 * them.
 */
package app.config2

import co.zenbevo.android.lib.firebase_utx.crashlytics.UrlTransformer

class StopUrlMasker : UrlTransformer() {
    override fun transform(url: String): String {
        val clean = super.transform(url)
        return if (clean.contains("/transit/stops/") && clean.contains("/arrivals")) {
            val lastIndex = clean.split("/").let { parts ->
                parts.mapIndexed { index: Int, s: String ->
                    if (index == parts.size - 2) "**" else s
                }
            }.joinToString("/")
            lastIndex
        } else if (clean.contains("/transit/stops/")) {
            val lastIndex = clean.split("/").let { parts ->
                parts.mapIndexed { index: Int, s: String ->
                    if (index == parts.size - 1) "**" else s
                }
            }.joinToString("/")
            lastIndex
        } else clean
    }
}
