package co.zenbevo.android.lib.utqr

/** A UtQr session list that can't be read: of another type, undecodable, or with no session. */
class UtQrException(cause: Throwable? = null) : Exception(cause)
