package accessibility

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Adds a custom accessibility action named [label] to [view]; performing it runs [action] and
 * counts as handled.
 */
fun addAccessibilityAction(view: View, label: String, action: () -> Unit) {
    ViewCompat.addAccessibilityAction(view, label) { _, _ ->
        action()
        true
    }
}
