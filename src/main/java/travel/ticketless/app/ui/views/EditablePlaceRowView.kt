/*
 * An editable place row holding a text input, a place icon on a rounded, tinted square, a close
 * icon and a drag handle. init inflates the layout, checks the required children, styles the row
 * as an elevated list cell with a minimum height, gives the close icon spacing and a borderless
 * ripple, and creates the two streams returned by getIconDeleteClicks and getTextFieldChanges.
 * Callers wire behaviour through setIconAndBackground, setDragTouchListener and
 * setTextFieldFocusListener. Each of the two listener setters replaces any listener already set on
 * its view.
 */
package travel.ticketless.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MultiViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import app.alerts.ClickEventSource
import io.reactivex.rxjava3.core.Observable
import app.alerts.ui.clicks as viewClicks
import com.google.android.material.shape.ShapeAppearanceModel
import textevents.TextChangesObservable
import travel.ticketless.app.R
import androidx.viewbinding.ViewBindings
import app.util2.applyElevationBackground
import app.util2.postRelayout as relayoutImmediately
import app.util2.setTintColor as tintIcon

class EditablePlaceRowView(context: Context, attrs: AttributeSet?):
		ConstraintLayout(context, attrs, 0) {
	internal val binding: MultiViewBinding
	private val iconDeleteClicks: ClickEventSource
	private val textFieldChanges: TextChangesObservable

	companion object {
		const val DEFAULT_VALUE = 0
	}

	/**
	 * The text is set with an EDITABLE buffer, so the field stays editable after a programmatic
	 * update.
	 */
	var textFieldText: CharSequence?
		get() = (binding.fourth as TextInputEditText).text
		set(value) {
			(binding.fourth as TextInputEditText).setText(value, TextView.BufferType.EDITABLE)
		}

	var textFieldPlaceholder
		get() = (binding.fourth as TextInputEditText).hint
		set(value) {
			(binding.fourth as TextInputEditText).hint = value
		}

	private var icon: Drawable?
		get() = (binding.first as AppCompatImageView).drawable
		set(drawable: Drawable?) {
			(binding.first as AppCompatImageView).setImageDrawable(drawable)
		}

	/**
	 * backgroundTint must not be null: the non-null assertion throws NullPointerException before
	 * the background is set, although the icon has already been changed by then.
	 */
	fun setIconAndBackground(drawable: Drawable?, @ColorInt tint: Int?, @ColorInt backgroundTint: Int?) {
		icon = drawable
		(binding.first as AppCompatImageView).tintIcon(tint)
		(binding.second as ShapeableImageView).setImageDrawable(ColorDrawable(backgroundTint!!))
	}

	/**
	 * The action runs once per gesture, on ACTION_DOWN only; move and up events never reach it.
	 */
	@SuppressLint("ClickableViewAccessibility")
	fun setDragTouchListener(action: (View?, MotionEvent?) -> Unit) {
		(binding.third as AppCompatImageView).setOnTouchListener { view, event ->
			if (event.actionMasked == MotionEvent.ACTION_DOWN) {
				action(view, event)
			}
			// don't consume the touch event
			false
		}
	}

	/**
	 * The lambda is wrapped in a new OnFocusChangeListener, which replaces any earlier one.
	 */
	fun setTextFieldFocusListener(action: (View?, Boolean) -> Unit) {
		(binding.fourth as TextInputEditText).onFocusChangeListener = View.OnFocusChangeListener(action)
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.list_editable_place_cell, this)

		fun requireView(id: Int): View = ViewBindings.findChildViewById(this, id)
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		val iconClose = requireView(R.id.iconClose) as AppCompatImageView
		val iconPlace = requireView(R.id.iconPlace)
		val backgroundImage = requireView(R.id.background) as ShapeableImageView
		val iconDrag = requireView(R.id.iconDrag)
		val textField = requireView(R.id.textField) as TextInputEditText
		// the text layout is only required to be present
		requireView(R.id.textLayout)
		binding = MultiViewBinding(this, iconClose, iconPlace, backgroundImage, iconDrag, textField, 9)

		val res = resources
		// The drawable is loaded without a theme, so theme attributes inside it are not resolved.
		this.background = res.getDrawable(R.drawable.batch_list_cell, null)
		this.elevation = res.getDimension(R.dimen.size_1dp)

		// Runs after the background and elevation are set, with an empty block.
		this.applyElevationBackground { }

		// Rounds all four corners of the tinted square behind the place icon by the 4dp dimension.
		backgroundImage.shapeAppearanceModel =
				ShapeAppearanceModel.Builder().setAllCornerSizes(
						res.getDimension(R.dimen.size_4dp)).build()

		// The same 12dp spacing is passed for all four arguments of relayoutImmediately on the
		// close icon.
		val defaultCellSpacingPx = context.resources.getDimensionPixelSize(R.dimen.size_12dp)
		iconClose.relayoutImmediately(
				defaultCellSpacingPx, defaultCellSpacingPx,
				defaultCellSpacingPx, defaultCellSpacingPx)

		this.minHeight = res.getDimensionPixelSize(R.dimen.size_64dp)

		// The theme is taken from the close icon's own context, and resolving references turns the
		// attribute into a drawable resource id for setBackgroundResource.
		val outValue = TypedValue()
		iconClose.getContext()
				.getTheme()
				.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
		iconClose.setBackgroundResource(outValue.resourceId)

		// Both streams are created once here, so every call to the getters returns the same
		// instances.
		iconDeleteClicks = iconClose.viewClicks()
		textFieldChanges = TextChangesObservable(textField, 2)
	}

	fun getIconDeleteClicks(): Observable<Unit> {
		return iconDeleteClicks
	}

	fun getTextFieldChanges(): Observable<CharSequence> {
		return textFieldChanges }
}
