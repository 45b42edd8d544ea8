// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (a private interface of the served androidx.core,
// minified as A2.d_2) that app/delegate/TypedDelegate.kt kind 1 implements over a platform ContentInfo.Builder.
package A2

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

interface d_2 {
    fun j(uri: Uri?)

    fun a(bundle: Bundle?)

    fun l(flags: Int)

    fun build(): ContentInfoCompat
}
