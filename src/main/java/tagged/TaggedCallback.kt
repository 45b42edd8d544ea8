package tagged

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Window insets listener picked by [kind] for the view it is set on; [target] is the screen that
 * set it. Kind 9 is the agency info screen's banner ad: the banner sits at the foot of the window
 * and keeps its content clear of the navigation bar, so the fragment above it needs no bottom
 * inset of its own. Kind 13 is the stop calls screen's banner ad, at the foot of the screen in the
 * same way.
 */
class TaggedCallback(val kind: Int, val target: Any?) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            9, 13 -> view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
        return insets
    }
}
