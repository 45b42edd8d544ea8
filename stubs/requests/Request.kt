// Stand-in for the consent library's (User Messaging Platform, not served here) consent form
// factories (kind 1: the form, kind 2: its loading task). No form is available here, so there is
// nothing to build.
package requests

import javax.inject.Provider

class Request(
    val a: Any?,
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val f: Any?,
    val kind: Int,
) : Provider<Any?> {
    override fun get(): Any? = throw IllegalStateException("No available form can be built.")
}
