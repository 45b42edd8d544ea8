package nav

import android.os.Bundle

/** A navigation action's arguments and id, in the getter form app.checkout.ShowCheckout overrides. */
interface NavArgs2 {
    fun getArguments(): Bundle

    fun getActionId(): Int
}
