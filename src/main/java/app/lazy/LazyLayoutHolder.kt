/*
 * Holds a content function, which must be a Kotlin Lambda or construction throws, plus a nullable
 * callback and a prepared builder.
 */
package app.lazy

import app.consent.CryptoParams
import buffers.SizedBuffer
import com.google.android.gms.internal.ads.Q0_2
import kotlin.jvm.internal.Lambda

class LazyLayoutHolder(function: Function1<*, *>) {
    var callback : CryptoParams? = null
    val content: Lambda<*> = function as Lambda<*>
    val builder = Q0_2().also { it.Y = SizedBuffer(6); it.Z = SizedBuffer(6) }
}
