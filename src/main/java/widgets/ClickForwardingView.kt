package widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.dispatch2.ClickDispatcher

/** A view that passes its clicks on to its parent view (ClickDispatcher case 7). */
class ClickForwardingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        setOnClickListener(ClickDispatcher(7, this))
    }
}
