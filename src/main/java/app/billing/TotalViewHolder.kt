/*
 * Binds the basket's total row. The background, rounded only at its bottom corners, is built once
 * when the holder is constructed. Each bind then sets the gross total and an optional tax-rate
 * line, which stays hidden when there is no rate, or when the rate is zero and the client config
 * does not ask for zero rates.
 */
package app.billing

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import travel.ticketless.app.databinding.ListItemCheckoutTotalBinding
import app.settings.showZeroTaxRate
import colors.ColorResolver
import java.math.BigDecimal
import java.text.NumberFormat
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable

class TotalViewHolder(
  private val fragment: BasketAdapter,
  itemView: View,
) : RecyclerView.ViewHolder(itemView), CheckoutItemListener {
  private val binding = ListItemCheckoutTotalBinding.bind(itemView)
  /**
   * Uses the default locale and is created on first use. It multiplies by 100, so a rate of 0.2
   * prints as "20%".
   */
  private val formatter = lazy { NumberFormat.getPercentInstance() }

  init {
    // Only the two bottom corners get the element corner radius
    binding.totalBackground.setImageDrawable(
      MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
          .setBottomLeftCorner(
            0,
            binding.totalBackground.resources
              .getDimension(R.dimen.element_corner_radius),
          ).setBottomRightCorner(
            0,
            binding.totalBackground.resources
              .getDimension(R.dimen.element_corner_radius),
          ).build(),
      ).apply {
        setTintList(ColorResolver.resolveColor(R.color.basketListBackgroundColor, binding.totalBackground.context))
      },
    )
  }

  override fun onItemSelected(variantDetail: CheckoutListItem) {
    // Throws ClassCastException if any other item type is bound to this holder.
    variantDetail as PriceTotalItem

    // A null rate, or a zero rate that is filtered out, leaves the text null. compareTo is used
    // instead of equals because BigDecimal equals also compares scale, so 0.00 would not match
    // ZERO.
    binding.totalTaxRate.text =
      variantDetail.priceBreakdownModel.taxRate
        ?.takeIf { percentage ->
          // A zero tax rate is only shown when the client config asks for it
          percentage.compareTo(BigDecimal.ZERO) != 0 ||
            fragment.priceFormatter
              .client
              .showZeroTaxRate()
        }?.let { percentage ->
          String.format(
            binding.totalTaxRate.context
              .getString(R.string.purchase_total_tax),
            formatter.value.format(percentage),
          )
        }
    // Hides the line in both null cases above, so no empty gap is left.
    binding.totalTaxRate.isVisible = !binding.totalTaxRate.text.isNullOrBlank()
    binding.totalPrice.text = fragment.listener.format(variantDetail.priceBreakdownModel.grossAmount, true)
  }
}
