package app.util2

import androidx.fragment.app.Fragment
import app.ticket.display.ActivityCallbacks

/** The fragment helpers of FragmentUiKt.kt, called as static members. */
object FragmentUiKt {
    @JvmStatic
    fun findParentHost(fragment: Fragment): ActivityCallbacks? = fragment.findParentHost()
}
