// Stand-in for the consent library's (User Messaging Platform, not served here) provider picking a value from its source by index.
package consentcore

import javax.inject.Provider

class IndexedFactory(private val source: Provider<*>, val index: Int) : Provider<Any?> {
    override fun get(): Any? = source.get()
}
