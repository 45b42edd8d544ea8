/*
 * Binds two kinds of checkout rows, chosen by viewType: a terms row with a clickable operator
 * link, and a ticket line with a label and a price. Ticket lines come from price breakdown items
 * (adult, discount or offer fee) or from a product cost item. The cost row is styled as the first
 * row, with a top margin and rounded top corners, while breakdown rows get no margin and a square
 * background.
 */
package app.billing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TypedLayoutBinding
import app.util2.setLinkedText
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownItemType
import colors.ColorResolver
import java.lang.ref.WeakReference
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import app.settings.operatorName
import travel.ticketless.app.databinding.ListItemCheckoutTicketLineBinding as InviteOperatorViewBinding
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable

class VariantDetailViewHolder(
  private val fragment: BasketAdapter,
  itemView: View,
  private val viewType: Int,
) : RecyclerView.ViewHolder(itemView), CheckoutItemListener {
  /**
   * viewType 1 binds the terms layout and any other value binds the ticket-line layout. Each
   * branch below casts binding back to the type it expects.
   */
  private val binding =
    when (viewType) {
      1 -> TypedLayoutBinding.bind(itemView)
      else -> InviteOperatorViewBinding.bind(itemView)
    }

  override fun onItemSelected(variantDetail: CheckoutListItem) {
    when {
      // A non-zero viewType takes the terms branch, and the item must then be a TermsItem or the
      // cast throws.
      viewType != 0 -> {
        val terms = variantDetail as TermsItem
        // The click lambda reaches the adapter only through this WeakReference, so the link's
        // listener does not keep the adapter reachable.
        val fragmentReference = WeakReference(fragment)
        val termsText = (binding as TypedLayoutBinding).text

        // Make the link in the string clickable
        termsText.setLinkedText(
          text =
            if (terms.zeroCost) {
              // A zero-cost item uses the private-operator text with no arguments. Otherwise the
              // operator name from the client config is formatted into the text.
              termsText.context.getString(R.string.purchase_text_terms_private_operator)
            } else {
              termsText.context.getString(
                R.string.purchase_text_terms_operator,
                fragment.priceFormatter.client.operatorName(),
              )
            },
          linkColorId = R.color.appLogo,
          shouldUnderline = false,
          // The emitter takes the link index, not the link text that the span reports.
          onLinkClicked = { EventEmitter(fragmentReference, terms, if (terms.zeroCost) 0 else 1).invoke(0) },
        )
      }
      else -> {
        // The ticket line
        itemView.visibility = View.VISIBLE

        // The row and both text views are made visible on every bind because RecyclerView reuses
        // this holder. Any item other than PriceBreakdownItem or ProductCostItem throws
        // IllegalStateException.
        when (variantDetail) {
          is PriceBreakdownItem -> {
            ticketLineTitle.visibility = View.VISIBLE
            ticketLineValue.visibility = View.VISIBLE
            // The third argument is true only for Discount items.
            ticketLineValue.text =
              fragment.listener.format(
                variantDetail.priceBreakdownModel.grossAmount,
                true,
                variantDetail.priceBreakdownModel.type == PriceBreakdownItemType.Discount,
              )
            val priceBreakdownItemType = variantDetail.priceBreakdownModel.type
            // Only Adult, Discount and OfferFee have labels. Any other breakdown type throws
            // IllegalArgumentException, so a new type needs a string here before it can be shown.
            ticketLineTitle.text =
              when (priceBreakdownItemType) {
                PriceBreakdownItemType.Adult -> {
                  ticketLineTitle.context.getString(R.string.purchase_price_breakdown_adult)
                }
                PriceBreakdownItemType.Discount -> {
                  ticketLineTitle.context.getString(R.string.purchase_price_breakdown_discount)
                }
                PriceBreakdownItemType.OfferFee -> {
                  ticketLineTitle.context.getString(R.string.purchase_price_breakdown_fee)
                }
                else -> {
                  throw IllegalArgumentException(
                    "Unsupported price breakdown item type=$priceBreakdownItemType",
                  )
                }
              }

            // The color is set in both cases so that a reused view which last showed a discount
            // does not keep the discount color.
            ticketLineValue.setTextColor(
              ticketLineValue.context.getColor(
                if (variantDetail.priceBreakdownModel.type == PriceBreakdownItemType.Discount) {
                  R.color.discount_text
                } else {
                  R.color.textColor
                },
              ),
            )

            applyState(first = false)
          }

          is ProductCostItem -> {
            ticketLineTitle.visibility = View.VISIBLE
            ticketLineValue.visibility = View.VISIBLE
            ticketLineValue.text =
              fragment.listener.format(variantDetail.cost, true)

            val context = ticketLineTitle.context
            ticketLineTitle.text =
              when (variantDetail.productType) {
                CreateBasketProductType.Smartcard -> context.getString(R.string.purchase_total_smartcard_price)
                CreateBasketProductType.Ticket -> context.getString(R.string.purchase_total_price)
              }

            applyState(first = true)
          }

          else -> {
            throw IllegalStateException()
          }
        }
      }
    }
  }

  /**
   * These getters re-cast binding on each access and are valid only in the ticket-line branch.
   */
  private val ticketLineTitle: TextView
    get() = (binding as InviteOperatorViewBinding).ticketLineTitle

  private val ticketLineValue: TextView
    get() = (binding as InviteOperatorViewBinding).ticketLineValue

  private fun applyState(first: Boolean) {
    val inviteOperatorViewBinding = binding as InviteOperatorViewBinding
    // layoutParams is reassigned, not only mutated, because setting it makes the view request a
    // new layout so the margin change takes effect. The cast throws if the parent does not supply
    // margin params.
    inviteOperatorViewBinding.root.layoutParams =
      (inviteOperatorViewBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
        topMargin =
          if (first) {
            inviteOperatorViewBinding.root.context.resources.getDimensionPixelSize(
              R.dimen.element_padding_small_double,
            )
          } else {
            0
          }
      }

    val background = inviteOperatorViewBinding.ticketLineBackground

    // The first row gets a shape drawable tinted through ColorResolver. Other rows get the plain
    // color resource, which has square corners.
    if (first) {
      // Only the two top corners get the element corner radius
      background.setImageDrawable(
        MaterialShapeDrawable(
          ShapeAppearanceModel.builder()
            .setTopLeftCorner(
              0,
              background.resources
                .getDimension(R.dimen.element_corner_radius),
            ).setTopRightCorner(
              0,
              background.resources
                .getDimension(R.dimen.element_corner_radius),
            ).build(),
        ).apply {
          setTintList(ColorResolver.resolveColor(R.color.bottomSheetBackgroundColor, background.context))
        },
      )
    } else {
      background.setImageResource(R.color.bottomSheetBackgroundColor)
    }
  }
}
