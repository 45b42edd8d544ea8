// Stand-in for the consent library's (User Messaging Platform, not served here) caching provider: asks its source once and keeps
// the answer.
package consentcore

import javax.inject.Provider

class CachedProvider private constructor(private val source: Provider<*>) : Provider<Any?> {
    private var fetched = false
    private var value: Any? = null

    @Synchronized
    override fun get(): Any? {
        if (!fetched) {
            value = source.get()
            fetched = true
        }
        return value
    }

    companion object {
        @JvmStatic
        fun of(source: Provider<*>): CachedProvider = source as? CachedProvider ?: CachedProvider(source)
    }
}
