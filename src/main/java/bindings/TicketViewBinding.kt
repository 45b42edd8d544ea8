/*
 * Gives TicketView typed references to the ticket card's children, such as its buttons, image
 * views, guideline, warning row and text views, so it can reach each view without looking it up
 * again.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import travel.ticketless.app.ui.views.TicketView

/**
 * The children of the ticket card (layout composite_ticket, inflated into the card itself), bound by
 * hand in TicketView.
 */
class TicketViewBinding(
    val view: TicketView,
    val buttonDetails: MaterialButton,
    val buttonPrimary: MaterialButton,
    val buttonSecondary: MaterialButton,
    val dividerAfterWarning: View,
    val buttonWarningAction: MaterialButton,
    val contentWarning: View,
    val imageviewTicketBody: ImageView,
    val imageviewTicketTopEdge: ImageView,
    val imageviewTicketBottomEdge: ImageView,
    val flexibleGuidelineMultiviewTop: Guideline,
    val imageviewOperatorLogo: ShapeableImageView,
    val imageviewStatusIcon: ImageView,
    val imageviewWarningIcon: ImageView,
    val spaceWarning: Space,
    val textviewEndContent: TextView,
    val textviewEndLabel: TextView,
    val textviewStartContent: TextView,
    val textviewStartLabel: TextView,
    val textviewStatusText: TextView,
    val textviewTicketSubtitle: TextView,
    val textviewTicketTitle: TextView,
    val textviewWarningText: TextView,
    val textviewTicketWarning: TextView,
    val imageviewWarningToggle: ImageView,
) : ViewBinding {
    /**
     * The root is the TicketView passed in as view, so code that uses binding.root works on the
     * card itself rather than on a separate inflated container.
     */
    override fun getRoot(): TicketView = view
}
