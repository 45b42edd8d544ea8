// Stand-in for the consent library's (User Messaging Platform, not served here) internal error
// holder: a code and a message, turned into a FormError by a().
package com.google.android.gms.internal.consent_sdk

import transforms.FormError

class zzg(val code: Int, override val message: String) : Exception(message) {
    fun a(): FormError = FormError(code, message)
}
