/*
 * Builds Coil cache keys from URIs so that Android resource images are cached apart for light and
 * dark themes, while any other URI is keyed on its string alone.
 */
package app.images

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class ImageCacheKeyer : Keyer<Uri> {

    override fun key(uri: Uri, target: Options): String {
        // Resource URIs carry the night-mode bits in their key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val baseCacheKey = uri.toString()
            // With night mode on, the masked value is UI_MODE_NIGHT_YES (0x20), so a key ends in
            // "-32".
            val configuration = target.context.resources.configuration
            "$baseCacheKey-${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            uri.toString()
        }
    }
}
