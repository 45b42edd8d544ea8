package composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/** Wraps a composable body as the Compose compiler does, kept in the composition under key. */
object ComposableLambdas {
    @JvmStatic
    fun composableLambda(key: Int, composer: Composer, block: Any): ComposableLambda =
        composableLambda(composer, key, true, block)

    @JvmStatic
    fun rememberLambda(key: Int, composer: Composer, block: Any): ComposableLambda =
        composableLambda(composer, key, true, block)

    /** Composes [content] in [composer], for callers that hold the composer themselves. */
    @JvmStatic
    fun call(composer: Composer, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
