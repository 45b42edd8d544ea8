package payment

import android.app.Activity
import androidx.annotation.RequiresApi

/**
 * The fade in and out that payment screens use on opening and closing, through the per-activity
 * transition override of API 34 and later.
 */
@RequiresApi(34)
object ActivityTransitions {
    @JvmStatic
    fun open(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @JvmStatic
    fun close(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
