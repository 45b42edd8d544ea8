// Stand-in for the consent library's (User Messaging Platform, not served here) consent store provider. Nothing is stored here.
package consentcore

import javax.inject.Provider

class StoreFactory : Provider<Any?> {
    override fun get(): Any? = null
}
