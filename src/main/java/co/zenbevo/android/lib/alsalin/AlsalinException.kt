package co.zenbevo.android.lib.alsalin

/** An alsalin session list that can't be read: of another type, undecodable, or with no session. */
class AlsalinException(cause: Throwable?) : Exception(cause)
