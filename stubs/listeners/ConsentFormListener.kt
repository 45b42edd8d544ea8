// Stand-in for the consent library's (User Messaging Platform, not served here) form-dismissed listener.
package listeners

import transforms.FormError

interface ConsentFormListener {
    fun onDismissed(formError: FormError)
}
