/*
 * Sealed, parcelable set of activity transitions, each carrying enter and exit values that
 * applyTransition passes to overridePendingTransition; Default keeps zero for both and is skipped,
 * so the system animation stays.
 */
package co.zenbevo.android.lib.ui.transition

import android.app.Activity
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ActivityTransition : Parcelable {

    open val enterAnimation: Int get() = 0

    open val exitAnimation: Int get() = 0

    /**
     *  Apply the transitions to the provided Activity
     */
    fun applyTransition(activity: Activity) {
        // Data objects compare by type, so this still matches Default after unparcelling yields
        // another instance.
        if (this != Default) {
            activity.overridePendingTransition(this.enterAnimation, this.exitAnimation)
        }
    }

    @Parcelize
    data object Default : ActivityTransition()

    /**
     *  UpToDown Transition
     */
    @Parcelize
    data object SlideDown : ActivityTransition() {
        override val enterAnimation: Int get() = 2130771997
        override val exitAnimation: Int get() = 2130772024
    }

    /**
     *  DownToUp Transition
     */
    @Parcelize
    data object SlideUp : ActivityTransition() {
        override val enterAnimation: Int get() = 2130772023
        override val exitAnimation: Int get() = 2130771996
    }

}
