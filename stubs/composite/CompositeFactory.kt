// Stand-in for the consent library's (User Messaging Platform, not served here) form-task factory.
// No form is available here, so there is nothing to build.
package composite

import javax.inject.Provider

class CompositeFactory(val first: Any?, val kind: Int, val second: Any?) : Provider<Any?> {
    override fun get(): Any? = throw IllegalStateException("No available form can be built.")
}
