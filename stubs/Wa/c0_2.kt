package Wa

import androidx.core.util.Preconditions

/* androidx.core's Preconditions.checkState as the merged code in app/callbacks4/CallbackAdapter names it (message first). */
object c0_2 {
    @JvmStatic
    fun g(message: String, expression: Boolean) {
        Preconditions.checkState(expression, message)
    }
}
