// Stand-in for the Mobile Ads library's JSON request-part writer (play-services-ads-api is not served): a part of
// a logged request that writes itself into a JsonWriter.
package adsutil

import android.util.JsonWriter

interface JsonBodyWriter {
    fun writeTo(writer: JsonWriter)
}
