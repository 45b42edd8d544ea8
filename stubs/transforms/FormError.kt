// Stand-in for the consent library's (User Messaging Platform, not served here) form error.
package transforms

class FormError(val errorCode: Int, val message: String)
