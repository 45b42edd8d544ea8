/*
 * Helpers for Android views: window-insets listeners, elevation-tinted surface backgrounds, a
 * bottom sheet's half-expanded ratio, night-mode detection and tap-target hint overlays. Both
 * overlay functions share one gate, showing nothing when an accessibility tool is on or
 * ACCESSIBILITY_MODE_ENABLED is set, and build the same styled TapTarget. Each insets helper
 * replaces the view's current insets listener.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import app.R
import app.ticket.display.PaddingInsetsListener
import app.ticket.display.TapTargetListener
import app.ticket.display.WindowInsetsAttachListener
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.elevation.ElevationOverlayProvider
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Installs a PaddingInsetsListener built with the given vertical offset and 1 as its second
 * argument, replacing any earlier insets listener on the view.
 */
fun setInsetsListenerWithOffset(view: android.view.View, verticalPaddingOffset: Int) {
    val paddingInsetList = PaddingInsetsListener(verticalPaddingOffset, 1)
    ViewCompat.setOnApplyWindowInsetsListener(view, paddingInsetList)
}

/** The same, called on the view. */
@JvmName("setInsetsListenerWithOffsetOn")
fun View.setInsetsListenerWithOffset(verticalPaddingOffset: Int) = setInsetsListenerWithOffset(this, verticalPaddingOffset)

/**
 * Does not remove the listener; it installs a new PaddingInsetsListener with offset 0 and second
 * argument 2 in place of the current one.
 */
fun clearInsetsListener(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view, PaddingInsetsListener(0, 2))
}

/** The same, called on the view. */
@JvmName("clearInsetsListenerOn")
fun View.clearInsetsListener() = clearInsetsListener(this)

/**
 * Blends the theme surface color with the overlay for the view's elevation at call time and hands
 * the result to setBackground, so the caller decides how to apply it; later elevation changes show
 * only after another call.
 */
fun applyElevationBackground(view: View, setBackground: (View, Any) -> Unit) {
    val ss = ElevationOverlayProvider(view.context)
    setBackground(view, ss.compositeOverlayIfNeeded(ss.themeSurfaceColor, view.elevation))
}

/**
 * Sets the view's background to a surface drawable with the overlay of its elevation; [configure]
 * gets the drawable before it is set.
 */
fun View.applyElevationBackground(configure: (MaterialShapeDrawable) -> Unit) {
    background = MaterialShapeDrawable.createWithElevationOverlay(context, elevation).also(configure)
}

/**
 * Reads the ratio only when the layout params are CoordinatorLayout params whose behavior is a
 * BottomSheetBehavior; a view outside a CoordinatorLayout, or with no or another behavior, gets
 * 0.5.
 */
fun View.getBottomSheetHalfExpandedRatio(): Float =
    (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior.takeIf { it is BottomSheetBehavior<*> }.let { (it as? BottomSheetBehavior<*>)?.halfExpandedRatio ?: .5f }

/**
 * From API 30 the configuration reports night mode directly; earlier levels mask uiMode, so only
 * night bits equal to UI_MODE_NIGHT_YES count as night and an undefined night mode counts as day.
 */
fun isNightModeActive2(context: Context): Boolean = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> context.resources.configuration.isNightModeActive
    else -> (context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES
}

/**
 * Sets block as the insets listener; a detached view gets a WindowInsetsAttachListener, while on
 * an attached view block runs at once on the current root insets and its result is dispatched,
 * without waiting for the next insets pass.
 */
fun View.applyWindowInsets(block: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
    ViewCompat.setOnApplyWindowInsetsListener(this, block)

    if (!isAttachedToWindow) {
        addOnAttachStateChangeListener(WindowInsetsAttachListener())
    } else {
        dispatchApplyWindowInsets(
            ViewCompat.onApplyWindowInsets(this, WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)).toWindowInsets()
        )
    }
}

/**
 * Shows a tap-target overlay around a screen rectangle; activity is cast to Activity, so any other
 * Context throws ClassCastException. Null title or body become empty strings, and radius sets the
 * target circle size.
 */
fun showAccessibilityDialog(
    view: Rect,
    activity: Context,
    messageTitle: String?,
    messageBody: String?,
    radius: Int = 40,
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The overlay is skipped when an accessibility tool is running or ACCESSIBILITY_MODE_ENABLED
    // is true; an unset preference reads as false.
    if (!activity.isAccessibilityToolEnabled() && !TicketlessPrefs.getPreferences(activity).getBoolean(
            "ACCESSIBILITY_MODE_ENABLED", false
        )
    ) {
        TapTargetView.showFor(
            activity as Activity,
            TapTarget.forBounds(view, messageTitle ?: "", messageBody ?: "")
                .outerCircleColor(R.color.accessibilityDialogBackgroundColor)
                .outerCircleAlpha(0.96f)
                .targetCircleColor(android.R.color.white)
                .titleTextSize(22)
                .descriptionTextSize(15)
                .titleTextColor(R.color.accessibilityDialogTextColor)
                .descriptionTextColor(R.color.accessibilityDialogTextColor)
                .textTypeface(ResourcesCompat.getFont(activity, R.font.mulish_extrabold))
                .dimColor(R.color.accessibilityDialogCloseButtonBackgroundColor)
                .drawShadow(true)
                .cancelable(true)
                .tintTarget(false)
                .transparentTarget(true)
                .targetRadius(radius),
            TapTargetListener(onClick, onDismiss, 1)
        )
    }
}

/**
 * Same overlay anchored to a view, with fixed radius 40, the dialog background as dim color and 0
 * as the listener's last argument; a null activity falls back to casting the view's context, which
 * throws if it is not an Activity.
 */
fun showViewDialog(
    view: View,
    activity: FragmentActivity? = null,
    accessibilityDialogTitle: String?,
    accessibilityDialogBody: String?,
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    with(view) {
        if (!context.isAccessibilityToolEnabled() && !TicketlessPrefs.getPreferences(context).getBoolean(
                "ACCESSIBILITY_MODE_ENABLED", false
            )
        ) {
            TapTargetView.showFor(
                activity ?: context as Activity,
                TapTarget.forView(
                    view, accessibilityDialogTitle ?: "", accessibilityDialogBody ?: ""
                )
                    .outerCircleColor(R.color.accessibilityDialogBackgroundColor)
                    .outerCircleAlpha(0.96f)
                    .targetCircleColor(android.R.color.white)
                    .titleTextSize(22)
                    .descriptionTextSize(15)
                    .titleTextColor(R.color.accessibilityDialogTextColor)
                    .descriptionTextColor(R.color.accessibilityDialogTextColor)
                    .textTypeface(ResourcesCompat.getFont(context, R.font.mulish_extrabold))
                    .dimColor(R.color.accessibilityDialogBackgroundColor)
                    .drawShadow(true)
                    .cancelable(true)
                    .tintTarget(false)
                    .transparentTarget(true)
                    .targetRadius(40),
                TapTargetListener(onClick, onDismiss, 0)
            )
        }
    }
}
