package links

import android.text.Spanned
import app.account.errors.SusiFragmentCallback
import app.spans.LinkClickSpan
import java.lang.ref.WeakReference
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment

/**
 * A link-click callback for the sign-in screen's texts: the clicked link's index in its text goes to
 * SusiFragmentCallback's sign-in kind (0 opens the terms page, 1 the privacy policy) while the fragment is still
 * there; a gone fragment or no link opens nothing.
 */
fun WeakReference<SignInFragment>.toOpenUrlCallback(): (String?) -> Unit = { url ->
    val fragment = get()
    if (fragment != null && url != null) {
        val text = fragment.binding.termsText.text as Spanned
        val link = text.getSpans(0, text.length, LinkClickSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == url }
        SusiFragmentCallback(this, 1).invoke(link.index)
    }
}
