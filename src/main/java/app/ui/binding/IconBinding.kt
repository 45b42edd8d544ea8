package app.ui.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import travel.ticketless.app.ui.views.RouteLozengeView

/** A segment strip's route row (SegmentViewHolder2): mode icon, disruption mark and route lozenge. */
class IconBinding(
    val rootLayout: ConstraintLayout,
    val icon: ShapeableImageView,
    val disruptionView: ImageView,
    val labelView: RouteLozengeView
) : ViewBinding {
    override fun getRoot() = rootLayout
}
