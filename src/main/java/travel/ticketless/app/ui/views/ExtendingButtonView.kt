/*
 * A floating button built from an inflated layout that contains a MaterialButton, an icon, a text
 * and a motion layout. buttonText updates the label and also uses it as the button's content
 * description. setEnabled passes its state to the button, the text and the icon, and click
 * listeners are attached to the inner MaterialButton instead of this FrameLayout. isExpanded is a
 * plain flag that this class only stores, with extended as a second name for it.
 * getTransitionDuration returns the show or hide duration from integer resources, or 0 when
 * animators are off.
 */
package travel.ticketless.app.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.binding.MultiViewBinding
import com.google.android.material.button.MaterialButton
import app.di.StyleableIds
import travel.ticketless.app.R
import androidx.viewbinding.ViewBindings

class ExtendingButtonView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs, 0) {
	internal val binding: MultiViewBinding

	var isExpanded = true

	/** [isExpanded] under the name the reservations callback reads and sets it by. */
	var extended: Boolean
		get() = isExpanded
		set(value) { isExpanded = value }

	/**
	 * Only delegates to getTransitionDuration, so both names return the same value.
	 */
	fun transitionDuration(animateIn: Boolean): Int = getTransitionDuration(animateIn)

	var buttonText: CharSequence?
		get() = (binding.second as TextView).text
		set(value) {
			(binding.second as TextView).text = value
			(binding.first as MaterialButton).contentDescription = value
		}

	var buttonIcon
		get() = (binding.third as ImageView).drawable
		set(value) = (binding.third as ImageView).setImageDrawable(value)

	fun setButtonIconResource(@DrawableRes resId: Int) {
		(binding.third as ImageView).setImageResource(resId)
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		(binding.first as MaterialButton).isEnabled = enabled
		(binding.second as TextView).isEnabled = enabled
		(binding.third as ImageView).isEnabled = enabled
	}

	/**
	 * The listener never reaches this FrameLayout, so only taps that the inner button receives are
	 * reported.
	 */
	override fun setOnClickListener(listener: OnClickListener?) {
		(binding.first as MaterialButton).setOnClickListener(listener)
	}

	fun getTransitionDuration(animateIn: Boolean): Int {
		// When the system animator duration scale is 0, areAnimatorsEnabled is false and callers
		// get 0, so transitions finish at once.
		return if (ValueAnimator.areAnimatorsEnabled())
			context.resources.getInteger(
					if (animateIn) R.integer.extended_fab_transition_show_duration
					else R.integer.extended_fab_transition_hide_duration)
		else 0
	}

	private fun setupView(attrs: AttributeSet?) {
		if (attrs != null) {
			// Index 1 holds the text and index 0 the icon; the array is recycled after both reads.
			val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.pairAttrIds)
			if (typedArray != null) {
				buttonText = typedArray.getString(1)
				buttonIcon = typedArray.getDrawable(0)
				typedArray.recycle()
			}
		}
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.float_button_view, this)

		fun requireView(id: Int): View = ViewBindings.findChildViewById(this, id)
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		val buttonView = requireView(R.id.buttonView)
		val buttonIconView = requireView(R.id.buttonIcon)
		// The transition view and the two spacers are only checked for presence and are not kept
		// in the binding.
		requireView(R.id.transitionView)
		val motionLayout = requireView(R.id.motionLayout)
		requireView(R.id.firstSpacer)
		requireView(R.id.secondSpacer)
		val buttonTextView = requireView(R.id.buttonText)
		this.binding = MultiViewBinding(
				this,
				buttonView,
				buttonIconView as ImageView,
				motionLayout,
				buttonTextView as TextView,
				6)

		// setupView runs after the binding exists, because the buttonText and buttonIcon setters
		// read views through it.
		setupView(attrs)
	}
}
