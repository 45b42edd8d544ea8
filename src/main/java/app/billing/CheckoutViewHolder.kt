/*
 * Binds every kind of checkout list row through one RecyclerView holder. Each constructor records
 * a row type in viewType and builds a matching binding, stored as Any. onItemSelected later casts
 * both the item and that binding by viewType to fill the views. Rows built with the adapter also
 * wire their buttons or Compose callbacks into adapter.changes, so user actions leave the row as
 * events on that stream.
 */
package app.billing

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.ComposeViewUtils
import app.alerts.ui.viewClicks
import app.ui.binding.CheckoutItemBinding
import app.ui.binding.DividerBinding
import app.ui.binding.DividerTextBinding
import app.util2.ItemComposables
import app.util2.ViewFinder
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import travel.ticketless.app.ui.views.EditableCheckoutItemView

class CheckoutViewHolder : RecyclerView.ViewHolder, CheckoutItemListener {
    
    /**
     * Fixed at construction, and onItemSelected picks its branch from it alone, so it must agree
     * with the kind of binding stored below.
     */
    val viewType: Int
    /**
     * Holds a DividerBinding, DividerTextBinding, CheckoutItemBinding, a Compose MutableState or
     * the adapter itself, depending on constructor and type; each bind branch casts it back to
     * what its type was built with.
     */
    val binding: Any
    
    /**
     * Builds rows from views alone, with no click wiring: type 3 is a bare divider, type 4 a
     * divider with text, and any other type a layout with two text views.
     */
    constructor(root: View, type: Int) : super(root) {
        viewType = type
        binding = when (type) {
            
            3 -> {
                val divider = root as MaterialDivider
                DividerBinding(divider, divider, 2)
            }
            
            4 -> {
                val binding = DividerTextBinding.bindDivider(root)
                binding
            }
            
            else -> {
                // A missing view throws NullPointerException naming the resource, so a layout
                // mismatch fails when the row is created rather than on bind.
                val firstTextView = ViewFinder.findViewById(root, 2131363352) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363352))
                val secondTextView = ViewFinder.findViewById(root, 2131363353) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363353))
                val binding = DividerTextBinding(root as ConstraintLayout, firstTextView, secondTextView, 3)
                binding
            }
            
        }
    }
    
    /**
     * Builds rows that report to the adapter: type 5 and the fallback are editable item rows whose
     * button clicks are mapped and pushed into adapter.changes, and type 6 is a Compose form whose
     * quantity lives in state.
     */
    constructor(adapter: BasketAdapter, root: View, type: Int) : super(root) {
        viewType = type
        binding = when (type) {
            
            5 -> {
                val checkoutItem = ViewFinder.findViewById(root, 2131363445) as EditableCheckoutItemView?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363445))
                val binding = CheckoutItemBinding(root as ConstraintLayout, checkoutItem, 1)
                val button = checkoutItem.binding.contentView as MaterialButton
                button.viewClicks()
                    .map(ClickMappers.GIFT)
                    .subscribe(adapter.changes)
                binding
            }
            
            6 -> {
                val composeView = ViewFinder.findViewById(root, 2131362138) as ComposeView?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362138))
                // These three lookups only check that the views exist; their results are not kept.
                ViewFinder.findViewById(root, 2131362840) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362840))
                ViewFinder.findViewById(root, 2131363350) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363350))
                ViewFinder.findViewById(root, 2131363418) as Guideline?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363418))
                root as ConstraintLayout
                // Starts as ViewState(1, 99), in the same quantity-then-maximum order bind uses,
                // until the first QuantityPicker is bound; it becomes the binding so the fallback
                // bind branch can replace it.
                val state = mutableStateOf(ViewState(1, 99), structuralEqualityPolicy())
                // setContent runs once here; later binds for this type only replace the state
                // value.
                composeView.setContent {
                    CheckoutFormComposable(this@CheckoutViewHolder, adapter, 1).invoke(currentComposer, 0)
                }
                state
            }
            
            else -> {
                val checkoutItem = ViewFinder.findViewById(root, 2131363445) as EditableCheckoutItemView?
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363445))
                val binding = CheckoutItemBinding(root as ConstraintLayout, checkoutItem, 0)
                (checkoutItem.binding.contentView as MaterialButton).viewClicks()
                    .map(ClickMappers(5, this))
                    .subscribe(adapter.changes)
                binding
            }
        }
    }
    
    /**
     * Wraps a whole ComposeView row with viewType 2, keeping the adapter as binding so bind branch
     * 2 can build date callbacks on it.
     */
    constructor(adapter: BasketAdapter, compose: ComposeView) : super(compose) {
        viewType = 2
        binding = adapter
    }
    
    /**
     * Each branch casts without checking, so a holder given an item of another kind, such as a
     * GiftItem on a type 1 holder, throws ClassCastException.
     */
    override fun onItemSelected(variantDetail: CheckoutListItem) {
        when (viewType) {
            
            0 -> {
                val resultItem = variantDetail as BlockItem
                val binding = binding as DividerTextBinding
                // The title comes from a fixed string resource, not from the item's titleRes.
                binding.secondTextView.text = binding.secondTextView.context.getString(2132017405)
                val textView = binding.firstTextView
                val bodyRes = resultItem.bodyRes
                // bodyRes wins when set and returns early; otherwise the literal body is shown, or
                // empty text when it is null. Items from BlockItem's public constructor have a
                // null bodyRes, so their body text is shown.
                val body =
                    if (bodyRes != null) {
                        val value = itemView.context.getString(bodyRes)
                        if (value != null) {
                            textView.text = value
                            return
                        }
                        resultItem.body
                    } else {
                        resultItem.body
                    }
                val value = body ?: ""
                textView.text = value
            }
            
            1 -> {
                val couponItem = variantDetail as CouponItem
                val binding = binding as CheckoutItemBinding
                val view = binding.itemView
                // When signedIn is false the row is disabled and shows an error string; when true
                // the error is cleared to null.
                view.isEnabled = couponItem.signedIn
                val errorText =
                    if (couponItem.signedIn) {
                        null
                    } else {
                        view.context.getString(2132017402)
                    }
                view.errorText = errorText
                val code = couponItem.code
                // With no code the main text, button text and content description use fixed
                // strings; with a code, the code is shown and formatted into the content
                // description.
                val mainText: String = code ?: view.context.getString(2132017400)
                view.mainText = mainText
                val buttonText: String =
                    when (code == null) {
                        true -> view.context.getString(2132017399)
                        
                        false -> view.context.getString(2132017401)
                    }
                view.buttonText = buttonText
                val buttonContentDescription: String =
                    when (code == null) {
                        true -> view.context.getString(2132017202)
                        
                        false -> view.context.getString(2132017219, code)
                    }
                view.buttonContentDescription = buttonContentDescription
                // The tag is a Boolean, true when no code is set; it is written on every bind, so
                // a recycled row never keeps the previous item's value.
                view.tag = code == null
            }
            
            2 -> {
                val datePickerItem = variantDetail as DatePickerRowItem
                val adapter = binding as BasketAdapter
                // Compose content is set again on every bind, capturing this item's view state.
                // Tapping an item emits StartDateSelected with its date, and a null item emits
                // nothing. A state change emits SelectStartDate with the first selected item's
                // date, or null when none is selected.
                ComposeViewUtils.setContent(this) {
                    val viewState = datePickerItem.viewState
                    val onStartDateSelected = TimeSelectionCallback(adapter, 0)
                    val onDateSelected = TimeSelectionCallback(adapter, 1)
                    ItemComposables.DateSelector(
                        viewState,
                        { item -> item?.let { onStartDateSelected(it.representedDate) } },
                        { state -> onDateSelected(state?.items?.firstOrNull { it.selected }?.representedDate) }
                    )
                }
            }
            
            3 -> {
                val dividerItem = variantDetail as DividerItem
                val size = DividerSize.LARGE
                val view = (binding as DividerBinding).second
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // Horizontal margins are always zeroed; top and bottom come from the item in dp
                // and are converted to pixels with the screen density.
                layoutParams.marginEnd = 0
                layoutParams.marginStart = 0
                val resources = view.resources
                val displayMetrics = resources.displayMetrics
                val value =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dividerItem.topMarginDp.toFloat(),
                        displayMetrics
                    )
                // Math.nextUp raises the float by one step before toInt truncates, so a product
                // landing just below a whole number is not cut down by one. For example, 8 dp at
                // density 2.625 gives 21.0 and a 21 px margin, while 3 dp gives 7.875 and
                // truncates to 7.
                layoutParams.topMargin = Math.nextUp(value).toInt()
                val resources2 = view.resources
                val displayMetrics2 = resources2.displayMetrics
                val value2 =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dividerItem.bottomMarginDp.toFloat(),
                        displayMetrics2
                    )
                layoutParams.bottomMargin = Math.nextUp(value2).toInt()
                layoutParams.height = view.resources.getDimensionPixelSize(2131166230)
                // Reassigning the params makes the view request a new layout; changing the object
                // alone would not.
                view.layoutParams = layoutParams
            }
            
            4 -> {
                val generalItem = variantDetail as GeneralItem
                val binding = binding as DividerTextBinding
                val secondTextView = binding.secondTextView
                secondTextView.text = binding.rootLayout.context.getString(generalItem.titleRes)
                binding.firstTextView.text = generalItem.value
            }
            
            5 -> {
                val giftItem = variantDetail as GiftItem
                val binding = binding as CheckoutItemBinding
                binding.itemView.detail =
                    String.format(itemView.context.getString(2132017747), itemView.context.getString(2132017340))
                val recipient = giftItem.recipient
                // With a recipient, the button, main text and content description switch to
                // recipient forms, and the last two format the recipient in.
                binding.itemView.buttonText = recipient?.let { itemView.context.getString(2132017754) } ?: itemView.context
                    .getString(2132017766)
                binding.itemView.mainText =
                    if (recipient != null) {
                        String.format(itemView.context.getString(2132017748), recipient)
                    } else {
                        itemView.context.getString(2132017749)
                    }
                binding.itemView.buttonContentDescription = recipient?.let {
                    binding.rootLayout.context.getString(2132017232, it)
                } ?: binding.rootLayout.context.getString(2132017233)
            }
            
            else -> {
                val countItem = variantDetail as QuantityPicker
                @Suppress("UNCHECKED_CAST")
                val binding = binding as MutableState<ViewState>
                // The state is replaced with the item's quantity and maximum; under the structural
                // equality policy set at creation, a value equal to the current one triggers no
                // update.
                binding.value = ViewState(countItem.quantity, countItem.maximum)
            }
        }
    }
}
