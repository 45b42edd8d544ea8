@file:JvmName("ApiErrors")

package co.zenbevo.android.lib.networking.error

/** True when [throwable] is an error response whose body carries the error [code]. */
fun hasErrorCode(code: String, throwable: Throwable): Boolean =
    throwable is NetworkErrorException.Response && throwable.response?.code == code
