// Stand-in for Google Play services' wallet ready-to-pay request (play-services-wallet is not
// served): the request's JSON as given.
package com.google.android.gms.wallet

class IsReadyToPayRequest private constructor(val json: String) {
    fun toJson(): String = json

    companion object {
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest(json)
    }
}
