/*
 * A checkout row that exposes a title, a detail, a main text, an error text, an icon and a
 * MaterialButton as properties over the views in StopPickerBinding. The title, detail and error
 * setters hide their TextView for null or blank text and show it otherwise, so empty lines take no
 * space. init inflates the layout, builds the binding, applies XML attributes through setupView
 * and then fixes the bottom padding. The @StringRes overloads resolve a string and pass it to the
 * matching property.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.StopPickerBinding
import com.google.android.material.button.MaterialButton
import app.di.StyleableIds
import travel.ticketless.app.R
import androidx.viewbinding.ViewBindings

class EditableCheckoutItemView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs, 0) {

	internal val binding: StopPickerBinding

	var title
		get() = (binding.closeView as TextView).text
		set(value) {
			(binding.closeView as TextView).text = value
			(binding.closeView as TextView).visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
		}

	var detail
		get() = binding.subtitleText.text
		set(value) {
			binding.subtitleText.text = value
			binding.subtitleText.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
		}

	var icon
		get() = (binding.actionView as ImageView).drawable
		set(value) { (binding.actionView as ImageView).setImageDrawable(value) }

	/**
	 * The enabled state is forwarded to the button and the icon view; the other children keep
	 * their own state.
	 */
	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		(binding.contentView as MaterialButton).isEnabled = enabled
		(binding.iconView as ImageView).isEnabled = enabled
	}

	var mainText
		get() = (binding.detailView as TextView).text
		set(value) { (binding.detailView as TextView).text = value }

	fun setMainText(@StringRes resId: Int) {
		mainText = context.getString(resId)
	}

	var buttonContentDescription
		get() = (binding.contentView as MaterialButton).contentDescription
		set(value) { (binding.contentView as MaterialButton).contentDescription = value }

	var buttonText
		get() = (binding.contentView as MaterialButton).text
		set(value) { (binding.contentView as MaterialButton).text = value }

	fun setButtonText(@StringRes resId: Int) {
		buttonText = context.getString(resId)
	}

	var errorText
		get() = binding.titleText.text
		set(value) {
			binding.titleText.text = value
			binding.titleText.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
		}

	fun setErrorText(@StringRes resId: Int) {
		errorText = context.getString(resId)
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.edit_checkout_item_layout, this)

		fun requireView(id: Int): View = ViewBindings.findChildViewById(this, id)
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		// A missing id throws NullPointerException with the resource name, so a layout mismatch
		// shows up at inflation.
		binding = StopPickerBinding(
				this,
				requireView(R.id.contentView),
				requireView(R.id.iconView) as ImageView,
				requireView(R.id.actionView) as ImageView,
				requireView(R.id.textError) as TextView,
				requireView(R.id.detailView) as TextView,
				requireView(R.id.textRowDetail) as TextView,
				requireView(R.id.textRowTitle),
				2)

		// Views created in code have no attributes, so they keep the texts and visibility from the
		// layout until the properties are set.
		if (attrs != null) {
			setupView(attrs)
		}

		// The bottom padding is replaced by the 12dp dimension; the other three sides keep
		// whatever was already set.
		setPadding(paddingLeft, paddingTop, paddingRight,
				resources.getDimensionPixelSize(R.dimen.size_12dp))
	}

	private fun setupView(attrs: AttributeSet) {
		// Index 0 is the button text, 1 the detail, 2 the icon and 3 the title. A missing title or
		// detail reads as null, which hides that view.
		val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.chipAttrIds)
		this.title = typedArray.getString(3)
		this.detail = typedArray.getString(1)
		this.buttonText = typedArray.getString(0)
		this.icon = typedArray.getDrawable(2)
		typedArray.recycle()
	}
}
