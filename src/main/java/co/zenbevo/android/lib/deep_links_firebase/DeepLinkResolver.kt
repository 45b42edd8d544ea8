package co.zenbevo.android.lib.deep_links_firebase

import android.content.Intent
import android.net.Uri

/** Finds the deep link an intent carries; null when it carries none. */
interface DeepLinkResolver {
    suspend fun resolve(intent: Intent?): Uri?
}
