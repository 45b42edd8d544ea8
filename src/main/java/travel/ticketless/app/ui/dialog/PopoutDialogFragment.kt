/*
 * Shows a text bubble in a dialog that points at an anchor rectangle taken from the arguments, and
 * dismisses on touch. onCreateDialog lets the window lay out behind system bars and beyond screen
 * limits. onViewCreated builds the bubble shape, then waits for the root's layout before setting
 * margins from the root's size and the anchor. Callers must put the text under TEXT and a Rect
 * under ANCHOR. The touch subscription goes into the base class's disposables.
 */
package travel.ticketless.app.ui.dialog

import androidx.core.view.WindowCompat
import app.alerts.TouchEventSource
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.ui.binding.MaterialTextBinding
import androidx.core.os.BundleCompat
import io.reactivex.rxjava3.kotlin.subscribeBy
import androidx.core.content.ContextCompat
import app.shapes.CornerArcShape
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessDialogFragment

class PopoutDialogFragment : BaseTicketlessDialogFragment(R.layout.dialog_fragment_popout) {

    val binding by fragmentViewBinding { MaterialTextBinding.bind(it) }

    override fun getTheme(): Int = R.style.AppTheme_Popover
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.run {
                WindowCompat.setDecorFitsSystemWindows(this, false)
                setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }

    fun cornerRadius(): Float =
        requireContext().resources.getDimension(R.dimen.card_corner_radius)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reapplies the popover theme with STYLE_NORMAL before the dialog is created.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emission dismisses the dialog; dismissAllowingStateLoss does not throw if state has
        // already been saved.
        TouchEventSource(binding.root) { true }
            .subscribeBy { v ->
                dismissAllowingStateLoss()
            }
            .also { d ->
                disposables.add(d)
            }

        binding.textView.apply {
            val shapeBuilder = ShapeAppearanceModel.Builder()
            // All corners are rounded except bottom-right, which stays square. The bottom edge is
            // a CornerArcShape built from shadow elevation, medium padding and the corner radius.
            shapeBuilder.setAllCornerSizes(cornerRadius())
            shapeBuilder.setBottomRightCornerSize(AbsoluteCornerSize(0f))
            shapeBuilder.setBottomEdge(CornerArcShape(
                requireContext().resources.getDimension(R.dimen.shadow_elevation),
                requireContext().resources.getDimension(R.dimen.padding_m),
                cornerRadius(),
            ))
            background = MaterialShapeDrawable(shapeBuilder.build()).apply {
                elevation = requireContext().resources.getDimension(R.dimen.padding_s)
                fillColor = ContextCompat.getColorStateList(requireContext(), R.color.background)
            }
            // Null when there are no arguments or no TEXT entry.
            text = arguments?.getString(TEXT)
            elevation = requireContext().resources.getDimension(R.dimen.padding_s)
            arguments?.run {
                // The class loader is set so the Rect parcelable can be unmarshalled from the
                // bundle.
                classLoader = Rect::class.java.classLoader
                BundleCompat.getParcelable(this, ANCHOR, Rect::class.java)
            }?.also { anchor ->
                // the root must be laid out before its size can be measured
                binding.root.doOnLayout {
                    val layoutParams =
                        (binding.textView.layoutParams as ConstraintLayout.LayoutParams)
                    // Example: with a root width of 1080 and an anchor centerX of 900, marginEnd
                    // becomes 180.
                    val anchorCenterToDialogEnd =
                        binding.root.width - anchor.centerX()
                    val anchorCenterToDialogTop =
                        binding.root.height - anchor.top
                    val bubblePeek =
                        requireContext().resources.getDimensionPixelSize(R.dimen.navigation_bar_view_height)
                    val peekAdd =
                        requireContext().resources.getDimension(R.dimen.shadow_elevation).toInt()
                    val peekSubtract =
                        cornerRadius().toInt()
                    // Example: with a root height of 2000 and an anchor top of 1800, the result is
                    // 200. Adding a peek of 56 and a shadow of 4, then subtracting a radius of 16,
                    // gives a bottom margin of 244.
                    val anchorBumpDialogTopBy =
                        anchorCenterToDialogTop + bubblePeek + peekAdd - peekSubtract
                    val startMargin = layoutParams.marginStart
                    val topMargin = layoutParams.topMargin

                    // end margin lines the bubble up with the anchor's center, bottom margin lifts it above the anchor
                    layoutParams.marginStart = startMargin
                    layoutParams.topMargin = topMargin
                    layoutParams.marginEnd = anchorCenterToDialogEnd
                    layoutParams.bottomMargin = anchorBumpDialogTopBy
                    // Reassigning layoutParams requests a new layout, so the new margins take
                    // effect.
                    binding.textView.layoutParams = layoutParams
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys read in onViewCreated; there is a string under TEXT and a Rect under
         * ANCHOR.
         */
        private const val TEXT = "TEXT"
        private const val ANCHOR = "ANCHOR"
    }
}
