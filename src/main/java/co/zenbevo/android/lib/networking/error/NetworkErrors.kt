package co.zenbevo.android.lib.networking.error

/** True when the request never reached the server (no connection), rather than being refused. */
fun NetworkErrorException.isNoConnection(): Boolean = this is NetworkErrorException.Connection
