package app.emoji

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.EmojiCompat

/**
 * Loads the emoji font named by [request] from its font provider; [app.disruptions.TaskRunner]
 * kind 14 builds the metadata and tells [callback].
 */
class EmojiFontLoader(val context: Context, private val request: FontRequest) {
    val lock = Any()

    var callback: EmojiCompat.MetadataRepoLoaderCallback? = null

    /** The first font the provider returns for [request]. */
    fun fetchFontInfo(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        val fonts = result.fonts
        if (fonts == null || fonts.isEmpty()) {
            throw RuntimeException("fetchFonts failed (empty result)")
        }
        return fonts[0]
    }

    /** Drops the callback once the load has finished either way. */
    fun cleanUp() {
        synchronized(lock) {
            callback = null
        }
    }
}
