package travelrequests

import tokenrequests.TokenRequest

/** A request for a travel token of [tokenType]. */
class TravelTokenRequest(val tokenType: String) : TokenRequest
