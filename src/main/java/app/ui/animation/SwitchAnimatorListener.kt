/*
 * Dispatches Animator lifecycle events to one of many targets picked by kind, doing the
 * bookkeeping each target needs when an animation starts, repeats, ends or is cancelled. Kinds
 * with no case for an event fall back to AnimatorListenerAdapter's empty defaults. Kinds 8 and 9
 * do the same on cancel as on end, so their targets are restored either way. Since Animator calls
 * onAnimationEnd after onAnimationCancel, that cleanup runs twice on cancel.
 */
package app.ui.animation

import widgets.ToggleGroup
import buttons.ExpandController
import motion.TranslationController
import progress.CycleState
import progress.ListenerCallback
import app.common.AnimatorHolder
import hooks.CompletionAction
import com.google.android.gms.internal.measurement.w_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.google.android.material.textfield.l
import transitions.Transition
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.ActionBarOverlayLayout
import java.lang.ref.Reference

class SwitchAnimatorListener(
    val kind: Int,
    val target: Any,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            8 -> {
                val b1 = target as ToggleGroup
                b1.setEnabled(true)
                b1.indicator.setEnabled(true)
            }

            9 -> {
                val b1 = target as ActionBarOverlayLayout
                b1.J0 = null
                b1.w0 = false
            }

            else -> {
                super.onAnimationCancel(animator)
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                val b1 = target as AgencyDetailsModel
                // Copies the callback list first, so a callback that adds or removes callbacks
                // during dispatch does not disturb the loop.
                val list = ArrayList(b1.animationCallbacks)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as ListenerCallback).onAnimationEnd(b1)
                }
            }

            1 -> {
                val b1 = target as BottomSheetBehavior<*>
                b1.P(5)
                // Requests layout only when the reference is set and its referent has not been
                // cleared.
                val reference: Reference<*>? = b1.U
                if (reference != null && reference.get() != null) {
                    (b1.U.get() as View).requestLayout()
                }
            }

            2 -> {
                val b1 = target as ExpandController
                // Resets the state to 0 and drops the animator; onAnimationStart sets 2 and stores
                // the animator, so the pair tracks whether an animation is running.
                b1.animState = 0
                b1.currentAnimator = null
            }

            3 -> {
                (target as LinearLayout).visibility = View.GONE
            }

            4 -> {
                val b1 = target as AnimatorHolder
                // Clears the holder only if it still points at this animator, so a newer animator
                // stored after this one started is kept.
                if (b1.animator === animator) {
                    b1.animator = null
                }
            }

            5 -> {
                val b1 = target as TranslationController
                // Zeroes the view's translation directly and then applies 0 through the
                // controller.
                b1.view.setTranslationY(0.0f)
                b1.applyTranslation(0.0f)
            }

            7 -> {
                val b1 = target as SideSheetBehavior<*>
                b1.x(5)
                val p: Reference<*>? = b1.p
                // Same guard as kind 1, applied to this target's reference.
                if (p != null && p.get() != null) {
                    (b1.p.get() as View).requestLayout()
                }
            }

            8 -> {
                val b1 = target as ToggleGroup
                b1.setEnabled(true)
                b1.indicator.setEnabled(true)
            }

            9 -> {
                val b1 = target as ActionBarOverlayLayout
                b1.J0 = null
                b1.w0 = false
            }

            10 -> {
                (target as ExpandableTransformationBehavior).b = null
            }

            11 -> {
                val b1 = target as l
                b1.q()
                b1.r.start()
            }

            12 -> {
                ((target as w_2).Y as CompletionAction).onComplete()
            }

            13 -> {
                (target as HideBottomViewOnScrollBehavior<*>).h = null
            }

            14 -> {
                (target as Transition).finish()
                // Detaches itself after finishing, so a reused animator does not call finish on
                // this Transition again.
                animator.removeListener(this)
            }

            else -> {
                super.onAnimationEnd(animator)
            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            6 -> {
                super.onAnimationRepeat(animator)
                val b1 = target as CycleState
                // Advances to the next item and wraps, e.g. with 3 items index 2 becomes 0. An
                // empty items list throws ArithmeticException from the modulo.
                b1.index = (b1.index + 1) % b1.spec.items.size
                b1.changed = true
            }

            else -> {
                super.onAnimationRepeat(animator)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                val b1 = target as AgencyDetailsModel
                // Uses the same snapshot as on end; each callback receives the model, not the
                // animator.
                val list = ArrayList(b1.animationCallbacks)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as ListenerCallback).onAnimationStart(b1)
                }
            }

            2 -> {
                val b1 = target as ExpandController
                b1.view.setVisibilityInternal(0, false)
                b1.animState = 2
                b1.currentAnimator = animation
            }

            8 -> {
                val b1 = target as ToggleGroup
                // Disables the group and its indicator while animating; both end and cancel enable
                // them again.
                b1.setEnabled(false)
                b1.indicator.setEnabled(false)
            }

            else -> {
                super.onAnimationStart(animation)
            }
        }
    }
}
