package links

import app.util2.UrlHelper
import java.lang.ref.WeakReference
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment

/**
 * A link-click callback for the sign-in screen's texts: opens the clicked link through the
 * fragment's openUrlService while the fragment is still there; a gone fragment or no link opens nothing.
 */
fun WeakReference<SignInFragment>.toOpenUrlCallback(): (String?) -> Unit = { url ->
    val fragment = get()
    if (fragment != null && url != null) {
        UrlHelper.openUrl(fragment.openUrlService, url, fragment.context)
    }
}
