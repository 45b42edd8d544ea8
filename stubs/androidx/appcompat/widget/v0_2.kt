// A stand-in for a minified appcompat view (v0): a posted task drops its pending value y0 and then
// refreshes its drawable state.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class v0_2(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    var y0: Any? = null

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
    }
}
