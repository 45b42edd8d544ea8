package co.zenbevo.android.lib.deep_links_firebase

import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseDeepLinkDecoder : DeepLinkResolver {

    /** The intent's Firebase dynamic link, else the link in the intent's own data (an app link as `urbanhub://deeplink?cmd=rti`). */
    override suspend fun resolve(intent: Intent?): Uri? = decode(intent) ?: intent?.data

    /**
     * Both a failed lookup and an intent without a link resume with null, so callers cannot tell
     * them apart.
     */
    suspend fun decode(intent: Intent?): Uri? = if (intent == null) null else suspendCoroutine { continuation ->
        val links: FirebaseDynamicLinks = FirebaseDynamicLinks.getInstance()

        val task = links.getDynamicLink(intent!!)

        task.addOnSuccessListener { result ->
            val uri = result?.link
            // The result can be null when the intent carries no dynamic link.
            continuation.resume(uri)
        }
        task.addOnFailureListener { continuation.resume(null) }
    }
}
