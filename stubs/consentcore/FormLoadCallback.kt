// Stand-in for the consent library's (User Messaging Platform, not served here) consent form load-failure listener.
package consentcore

import transforms.FormError

interface FormLoadCallback {
    fun onFailure(error: FormError)
}
