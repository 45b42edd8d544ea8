package app.alerts

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Kind 0: keeps the journey details list clear of the navigation bar by padding its bottom with the
 * system bars' bottom inset; the insets are passed on unchanged.
 */
class RecyclerViewListener(val kind: Int, val list: RecyclerView) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, bars.bottom)
        return insets
    }
}
