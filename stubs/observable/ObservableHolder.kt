// Stand-in for the consent library's (User Messaging Platform, not served here) instance provider:
// hands out the value it was built with.
package observable

import javax.inject.Provider

class ObservableHolder(private val value: Any?) : Provider<Any?> {
    override fun get(): Any? = value
}
