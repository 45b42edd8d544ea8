// Stand-in for the consent library's (User Messaging Platform, not served here) component graph. It gathers no consent
// from any server: the form loader it hands out never has a form.
package consentcore

import android.content.Context

class ConsentComponent private constructor() {
    val formLoaderProvider: CachedProvider = CachedProvider.of(javax.inject.Provider<Any?> { FormLoader() })

    companion object {
        private val instance = ConsentComponent()

        @JvmStatic
        fun from(context: Context): ConsentComponent = instance
    }
}
