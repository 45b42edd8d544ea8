/*
 * A CheckoutEffect wrapping an Intent; it prints as FurtherAction.
 */
package app.billing

import android.content.Intent

public data class FurtherActionResult(val intent: Intent) : CheckoutEffect() {
    override fun toString(): String = "FurtherAction(intent=$intent)"
}
