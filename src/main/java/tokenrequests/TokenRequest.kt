package tokenrequests

/** A request for a token. */
interface TokenRequest
