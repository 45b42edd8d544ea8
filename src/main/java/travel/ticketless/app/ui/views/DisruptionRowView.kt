/*
 * Shows one disruption row with a description, a routes text and start and end icons, all coloured
 * from a single value. init inflates the layout, collects the required child views into a
 * MultiViewBinding, and reads a corner radius from attribute index 0, using 0 when no attributes
 * are given. It then builds a rounded MaterialShapeDrawable. Setting disruptionColor fills that
 * shape with a translucent version of the colour, wraps it in a RippleDrawable that ripples in the
 * full colour, and tints both icons.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MultiViewBinding
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable
import app.di.StyleableIds
import travel.ticketless.app.R
import androidx.viewbinding.ViewBindings

class DisruptionRowView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs, 0) {

	private val cornerRadius: Float
	private val binding: MultiViewBinding
	private val backgroundDrawable: MaterialShapeDrawable

	var disruptionColor: Int? = null
		set(color) {
			field = color
			// Assigning null only stores null; the previous background and icon tints stay in
			// place.
			if (field != null) {
				val colorStateList = ColorStateList.valueOf(color!!)
				// The alpha comes from a float resource scaled to 0–255. For example, 0.2 gives
				// 51.
				backgroundDrawable.setFillColor(ColorStateList.valueOf(ColorUtils.setAlphaComponent(color,
						(ResourcesCompat.getFloat(resources, R.dimen.disruption_background_alpha) * 255).toInt())))
				(binding.root as View).background = RippleDrawable(
						colorStateList, backgroundDrawable, null)
				(binding.third as ImageView).imageTintList = colorStateList
				(binding.fourth as ImageView).imageTintList = colorStateList
			}
		}

	var disruptionIcon
		get() = (binding.fourth as ImageView).drawable
		set(value) = (binding.fourth as ImageView).setImageDrawable(value)

	var disruptionText
		get() = (binding.first as TextView).text
		set(value) { (binding.first as TextView).text = value }

	var disruptionRoutesText
		get() = (binding.second as TextView).text
		set(value) { (binding.second as TextView).text = value }

	init {
		LayoutInflater.from(context).inflate(R.layout.disruption_item_view, this)

		// A layout that lacks one of these ids fails immediately, and the exception names the
		// missing resource.
		fun requireView(id: Int): View = ViewBindings.findChildViewById(this, id)
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		binding = MultiViewBinding(this,
				requireView(R.id.disruptionDescription),
				requireView(R.id.iconEnd) as ImageView,
				requireView(R.id.iconStart),
				requireView(R.id.routeList) as TextView,
				5)

		if (attrs != null) {
			val attributes =
					context.obtainStyledAttributes(attrs, StyleableIds.singleAttrIds)
			// The array is recycled right after the one read, as TypedArray requires.
			cornerRadius = attributes.getDimension(0, 0f)
			attributes.recycle()
		}
		else {
			cornerRadius = 0f
		}

		// Built once, after cornerRadius is fixed; every later disruptionColor assignment refills
		// this same drawable.
		backgroundDrawable = MaterialShapeDrawable(
				ShapeAppearanceModel.Builder().setAllCornerSizes(cornerRadius).build())
	}
}
