/*
 * Converts an input value into the form chosen by the integer kind given at construction. Each
 * branch casts data to the one type it expects, so a mismatched input throws ClassCastException.
 * Inputs of the right type that fail a branch's rules yield null. Only kinds 3 and 4 read the
 * context held by the state argument.
 */
package app.resource.loader

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import f9.LoadedState
import j9.ImageCacheDefaults
import ph.WebUrl
import java.io.File
import java.nio.ByteBuffer

class UriConverter(val kind: Int) {
    fun convert(data: Any, state: LoadedState): Any? =
        when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray) // kotlin.ByteArray -> java.nio.ByteBuffer
            1 -> { // android.net.Uri -> java.io.File
                data as Uri

                if (ImageCacheDefaults.isSkippedUri(data)) {
                    null
                } else {
                    val scheme = data.scheme
                    val isFile = scheme == null || scheme == "file"
                    val path = data.path.orEmpty()
                    val isValidPath = path.startsWith('/') && data.pathSegments.lastOrNull() != null
                    if (isFile && isValidPath) {
                        // With a file scheme only the path part is kept; without a scheme the
                        // whole Uri string is already the path.
                        if (data.scheme == "file") {
                            data.path?.let { File(it) }
                        } else {
                            File(data.toString())
                        }
                    } else {
                        null
                    }
                }
            }
            2 -> { // ph.WebUrl -> its stored url
                data as WebUrl
                data.url
            }
            3 -> { // Int -> android.net.Uri
                val resources = state.context.resources
                val resId = (data as Number).toInt()

                try {
                    // Check if resource exists before creating URI
                    val entryName = resources.getResourceEntryName(resId)
                    if (entryName != null) {
                        "android.resource://${state.context.packageName}/$resId".toUri()
                    } else {
                        null
                    }
                } catch (e: Resources.NotFoundException) {
                    // Resource ID doesn't exist
                    null
                }
            }
            4 -> { // android.net.Uri -> android.net.Uri
                val sourceUri = data as Uri
                if (sourceUri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                    !sourceUri.authority.isNullOrBlank() &&
                    sourceUri.pathSegments.size == 2
                ) {
                    // The format of this Uri is android.resource://package/type/entry
                    val packageName = sourceUri.authority.orEmpty()
                    val packageResources =
                        state.context.packageManager.getResourcesForApplication(packageName)
                    val type = sourceUri.pathSegments[0]
                    val entry = sourceUri.pathSegments[1]
                    val resId = packageResources.getIdentifier(entry, type, packageName)
                    // getIdentifier returns 0 for an unknown type or entry, so check throws
                    // IllegalStateException instead of building a Uri with id 0.
                    check(resId != 0) { "Invalid android.resource URI: $sourceUri" }
                    "android.resource://$packageName/$resId".toUri()
                } else {
                    null
                }
            }
            else -> (data as String).toUri()
        }
}
