package co.zenbevo.android.lib.networking.error

import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * True when [throwable] ended a call on purpose rather than failed it: the call was cancelled or
 * its thread interrupted because its caller went away. Nothing is shown for such an error.
 */
fun isSilentError(throwable: Throwable): Boolean =
    throwable is CancellationException || throwable is InterruptedException ||
        (throwable is InterruptedIOException && throwable !is SocketTimeoutException)
