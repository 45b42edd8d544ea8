/*
 * Routes checkout callbacks to a CheckoutFragment. Each handler instance is bound to one fragment
 * and an integer kind, and invoke casts the incoming value to the type that kind expects and acts
 * on it. Kind 0 handles screen intents. Kinds 1, 2, 3, 6 and 7 handle quantity, retry, picked
 * date, activity launch and expand-state arguments. Kinds 4 and 5 handle basket outcomes, and any
 * other kind handles coupon errors. The date-picker branch creates a kind-3 handler itself, so a
 * picked day flows back into the view model. Kind 5 rebuilds the adapter's item list in display
 * order and then stores basket, recipient and coupon code on the fragment.
 */
package app.billing

import android.content.Intent
import android.util.Base64
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.navigation.Navigation
import androidx.transition.TransitionManager
import app.alerts.ui.isGiftable
import app.alerts.ui.requireDialogHost
import app.alerts.ui.showAlertsLoading
import app.main.handlers.PurchaseNavigation
import app.result.BasketResult
import app.ticket.display.formatTicketNumber
import app.ticket.display.describeAlternateTimeWindow
import app.ticket.display.describeDurationExpiry
import app.util2.SerializerFactory
import app.util2.UrlHelper
import app.util2.ThemeColors.getImageUrl
import app.util2.toLinkedSpannable
import app.util2.zonedDateTimeNow
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.models_common.capabilities.config.MultiplePurchaseConfiguration
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import app.settings.bookingWindowDays
import app.settings.couponsEnabled
import extensions.validationType
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.checkout.CheckoutFragment

/**
 * A callback whose behaviour is fixed by kind at construction. Callers must pass the value type
 * that kind's branch casts to, because each `as` cast throws on a mismatch or null.
 */
class CheckoutEventHandler(
  val fragment: CheckoutFragment,
  val kind: Int
) : Function1<Any?, Unit> {

  override fun invoke(value: Any?) {
    // Kinds 0 to 7 have explicit branches. Every other kind falls through to the throwable branch
    // at the end.
    when (kind) {
      0 -> {
        //region intent handling
        val intent = value as CheckoutIntent
        // Only TermsEvent, TransitRouteHolder, StartDateSelected, SelectStartDate, CouponState and
        // DescriptionTapped have handling. Any other intent does nothing. The two navigation cases
        // run only while the current destination is variantPurchaseFragment; otherwise takeIf
        // yields null and navigate is skipped.
        when (intent) {
          is TermsEvent -> {
            // The analytics event is logged before the URL is opened.
            AnalyticsModules.logEvent(fragment.session, "checkout_terms_tapped")
            UrlHelper.openUrl(
              fragment.openUrlService,
              intent.url,
              fragment.context
            )
          }
          is TransitRouteHolder -> Navigation.findNavController(
            (fragment.checkoutCoordinator as PurchaseNavigation).activity,
            R.id.container
          ).takeIf { it.currentDestination?.id == R.id.variantPurchaseFragment }?.navigate(
            R.id.navigate_from_checkout_to_alternative_journey, null
          )
          is StartDateSelected -> fragment.viewModel.pickStartDate(intent.date)
          is SelectStartDate -> {
            // Start of today in the clock's zone, re-labelled as UTC with the same wall time,
            // because the picker works in UTC-midnight millis. For example, 15:30 at +02:00
            // becomes 00:00 local, then 00:00 UTC of the same calendar day.
            val minDate = fragment.clock.zonedDateTimeNow().with(LocalTime.MIN)
              .withZoneSameLocal(ZoneOffset.UTC).toInstant().toEpochMilli()
            // Last bookable instant: today plus bookingWindowDays, at LocalTime.MAX, re-labelled
            // as UTC the same way. A window of 30 therefore ends at the close of the 30th day
            // after today.
            val maxDate = fragment.clock.zonedDateTimeNow()
              .plusDays(fragment.configManager.client.bookingWindowDays().toLong())
              .with(LocalTime.MAX).withZoneSameLocal(ZoneOffset.UTC).toInstant().toEpochMilli()
            val builder = MaterialDatePicker.Builder.datePicker().apply {
              // Start and end limit the months the calendar shows. The composite validator limits
              // which days can be picked: a day is valid only when both validators accept it, so
              // it must be from minDate onward and up to maxDate.
              setCalendarConstraints(
                CalendarConstraints.Builder().apply {
                  setStart(minDate)
                  setEnd(maxDate)
                  setValidator(
                    CompositeDateValidator.allOf(
                      listOf(
                        DateValidatorPointForward.from(minDate),
                        DateValidatorPointBackward.before(maxDate)
                      )
                    )
                  )
                }.build()
              )
              // Preselects the current date using the same UTC re-labelling. A null currentDate
              // leaves the picker with no selection.
              intent.currentDate?.let {
                setSelection(it.withZoneSameLocal(ZoneOffset.UTC).toInstant().toEpochMilli())
              }
            }.build().apply {
              // The positive button reports the chosen day as UTC-midnight millis. A kind-3
              // handler converts those millis back into the clock's zone.
              addOnPositiveButtonClickListener(CheckoutEventHandler(fragment, 3))
            }
            builder.show(fragment.childFragmentManager, null)
          }
          is CouponState -> when {
            // An empty coupon opens the coupon screen under the same destination guard. A coupon
            // that is present instead shows a modal removal confirmation with Remove and Cancel
            // buttons.
            intent.isEmpty -> {
              AnalyticsModules.logEvent(fragment.session, "checkout_coupon_redeem_tapped")
              Navigation.findNavController(
                (fragment.checkoutCoordinator as PurchaseNavigation).activity,
                R.id.container
              ).takeIf { it.currentDestination?.id == R.id.variantPurchaseFragment }?.navigate(
                R.id.navigate_from_checkout_to_coupon, null
              )
            }
            else -> {
              AnalyticsModules.logEvent(fragment.session, "checkout_coupon_remove_tapped")
              val dialogHost = fragment.requireDialogHost()
              val dialog = DialogKind.Error(
                "dialog:coupon_remove_confirm",
                fragment.getString(R.string.coupon_remove_confirm),
                DialogAction(DialogResponse.Button1, fragment.getString(R.string.remove)),
                DialogAction(DialogResponse.Cancel, fragment.getString(R.string.cancel)),
                isModal = true
              )
              dialogHost.showDialog(dialog)
            }
          }
          is DescriptionTapped -> fragment.viewModel.overrideDescription()
          else -> Unit
        }
        //endregion
      }
      // Emits a copy of the current product state with the new quantity and basket set to null. If
      // productSubject holds no value yet, nothing is emitted.
      1 -> {
        //region args handling
        val args = value as CheckoutIntent
        when (args) {
          is QuantityChanged -> fragment.viewModel.apply {
            productSubject.value?.let {
              productSubject.onNext(
                it.copy(basket = null, quantity = args.quantity)
              )
            }
          }
          else -> Unit
        }
        //endregion
      }
      // The when has only an else arm, so every call logs the retry and refreshes the price with
      // false.
      2 -> {
        //region args handling
        val args = value as Unit
        when (args) {
          else -> {
            AnalyticsModules.logEvent(fragment.session, "checkout_retry_tapped")
            fragment.viewModel.refreshPrice(false)
          }
        }
        //endregion
      }
      // Reverses the picker conversion. The millis are read as a UTC instant and set to start of
      // day, and that local midnight is kept while attaching the clock's zone. For example, 00:00
      // UTC of a day becomes 00:00 of the same day in the clock's zone.
      3 -> {
        //region args handling
        val args = value as Long
        when (args) {
          else -> fragment.viewModel.pickStartDate(
            ZonedDateTime.ofInstant(
              Instant.ofEpochMilli(args), ZoneOffset.UTC
            ).with(LocalTime.MIN).withZoneSameLocal(fragment.clock.zone)
          )
        }
        //endregion
      }
      // Outcome of a coupon removal. Loading is ignored, and alerts-loading shows the alerts
      // loading indicator. An error is mapped through couponErrorMapper to a message resource and
      // shown as a modal with Retry and Cancel.
      4 -> {
        //region result handling
        val result = value as BasketResult.Outcome
        when (result) {
          is BasketResult.LoadingState<*> -> Unit
          is BasketResult.AlertsLoading<*> -> fragment.requireDialogHost().showAlertsLoading()
          is BasketResult.ErrorState<*> -> {
            val dialogHost = fragment.requireDialogHost()
            fragment.couponErrorMapper.reportError(result.throwable).also {
              val dialog = DialogKind.Error(
                "dialog:remove_coupon_error",
                fragment.getString(it.messageRes),
                DialogAction(DialogResponse.Button1, fragment.getString(R.string.retry)),
                DialogAction(DialogResponse.Cancel, fragment.getString(R.string.cancel)),
                isModal = true
              )
              dialogHost.showDialog(dialog)
            }
          }
        }
        //endregion
      }
      // Drives the error, list and progress views from the basket outcome. Only AlertsLoading
      // carries data, and only that state rebuilds the list.
      5 -> {
        //region result handling
        val result = value as BasketResult.Outcome
        when (result) {
          is BasketResult.LoadingState<*> -> {
            fragment.showProgress(true)
            fragment.binding.error.visibility = GONE
            fragment.binding.list.visibility = GONE
            fragment.binding.progress.visibility = VISIBLE
          }
          is BasketResult.ErrorState<*> -> {
            fragment.showProgress(false)
            fragment.binding.error.visibility = VISIBLE
            fragment.binding.list.visibility = GONE
            fragment.binding.progress.visibility = GONE
          }
          is BasketResult.AlertsLoading<*> -> {
            fragment.showProgress(false)
            fragment.binding.error.visibility = GONE
            fragment.binding.list.visibility = VISIBLE
            fragment.binding.progress.visibility = VISIBLE

            // The payload must be CheckoutData; the cast throws otherwise.
            val data = result.data as CheckoutData
            val basket = data.basket
            val recipient = data.giftingData
            val coupon = data.couponData
            val product = data.product
            val variant = data.variant
            val pickerState = data.datePickerViewState
            val token = data.smartcard
            val adapter = (fragment.checkoutAdapter as BasketAdapter)
            // Items are cleared and re-added in place, so the add order below is the on-screen
            // order. The adapter is told once at the end.
            val items = adapter.items
            // Clear any currently shown items
            items.clear()
            val description = product.description
            val variantDescription = basket.items.firstOrNull()?.variant?.description
            val isSmartcard = product is SmartcardProductModel
            if (isSmartcard) {
              items.add(SmartCardHeaderItem.instance)
              items.add(DividerItem())
              // Uses the first basket item's variant name, or an empty string for an empty basket.
              val cardNumber = basket.items.firstOrNull()?.variant?.name ?: ""
              val address = data.address
              items.add(
                SmartcardItem(
                  ordering = true,
                  cardName = cardNumber,
                  detailsLine1 = address?.let {
                    "${it.title} ${it.firstName} ${it.lastName}"
                  }.orEmpty(),
                  detailsLine2 = address?.let { recipientAddress ->
                    with(recipientAddress) {
                      "$addressLine1${
                        addressLine2?.takeUnless {
                          it.isBlank()
                        }?.let { ", $it" }.orEmpty()
                      }, $city${
                        county?.takeUnless {
                          it.isBlank()
                        }?.let { ", $it" }.orEmpty()
                      }, $postcode"
                    }
                  }.orEmpty(),
                  imageUrl = (variant as? SmartcardProductVariantModel)?.getImageUrl()
                )
              )
            } else {
              // Top level header
              val headerTitle = product.name
              val headerSubtitle = basket.items.firstOrNull()?.variant?.name
              // Both descriptions are joined by a blank line. If only one exists it is used alone;
              // if neither exists the header description is null.
              val headerDescription = if (description != null && variantDescription != null) {
                "$description\n\n$variantDescription"
              } else {
                description ?: variantDescription
              }
              items.add(
                HeaderItem(
                  title = headerTitle,
                  subtitle = headerSubtitle,
                  description = headerDescription
                )
              )
            }

            // Restriction rows come only from the first basket item's variant, and only when it is
            // a ProductVariantModel.
            items.add(DividerItem())
            // With an empty basket no restriction rows are added, like the firstOrNull calls
            // around it.
            basket.items.firstOrNull()?.variant?.let {
              if (it is ProductVariantModel) {
                with(it.restrictions) {
                  val expirations = filterIsInstance<RestrictionModel.Expiration>()
                  val validities = filterIsInstance<RestrictionModel.Validity>()
                  // Expirations are only shown when there is no validity restriction
                  if (expirations.isNotEmpty() && validities.isEmpty()) {
                    // Expiration rows are added only when no validity restriction exists.
                    items.add(RestrictionItem(expirations))
                  }
                  if (validities.isNotEmpty()) {
                    items.add(RestrictionItem(validities))
                  }

                  // Journey names are kept in restriction order. The first name is shown as From
                  // and the last as To, so a single journey fills both rows with the same name.
                  // Zone rows appear only when there is no journey restriction.
                  val journeys = filterIsInstance<RestrictionModel.Journey>().map {
                    it.detail.name
                  }

                  if (journeys.isNotEmpty()) {
                    items.add(GeneralItem(R.string.from, journeys.first()))
                    items.add(GeneralItem(R.string.to, journeys.last()))
                  } else {
                    val zones = filterIsInstance<RestrictionModel.Zone>()
                    if (zones.isNotEmpty()) {
                      items.add(RestrictionItem(zones))
                    }
                  }
                }
              }
            }
            // The cost row uses the first item's price and is skipped for an empty basket or a
            // null price. Its product type follows isSmartcard.
            basket.items.firstOrNull()?.variant?.price?.also {
              items.add(
                ProductCostItem(
                  productType = if (isSmartcard) {
                    CreateBasketProductType.Smartcard
                  } else {
                    CreateBasketProductType.Ticket
                  },
                  cost = it
                )
              )
            }

            // Only breakdown entries whose type is in ADJUSTMENT_ITEM_TYPES become rows, in
            // breakdown order. A null breakdown adds none.
            basket.purchasePrice.breakdown?.let { breakdown ->
              breakdown.filter { item ->
                item.type in BasketAdapter.ADJUSTMENT_ITEM_TYPES
              }.forEach {
                items.add(PriceBreakdownItem(it))
              }
            }
            // Show quantity picker if allowed
            basket.items.firstOrNull()?.variant?.let { firstVariant ->
              firstVariant.capabilities.firstOrNull { it.key == "multiplePurchase" }
                ?.configuration?.let {
                  // The multiplePurchase capability configuration is Base64-encoded JSON.
                  // Base64.decode throws IllegalArgumentException on malformed input. A missing
                  // capability, a missing configuration or a null decoded value adds no picker.
                  Base64.decode(it, Base64.DEFAULT)
                }?.let {
                  DefaultJson.decodeFromString(
                    SerializerFactory.asNullable(MultiplePurchaseConfiguration.serializer()),
                    String(it, Charsets.UTF_8)
                  )
                }?.also {
                  // The picker starts at the first item's quantity, or 1 if the basket is empty,
                  // and is capped by the configured maximum.
                  items.add(
                    QuantityPicker(
                      basket.items.firstOrNull()?.quantity ?: 1,
                      it.maximum
                    )
                  )
                }
            }

            items.add(PriceTotalItem(basket.purchasePrice))
            items.add(DividerItem())
            // The date picker row appears only for products whose validation type is Smartcard,
            // and it reuses the picker state carried in CheckoutData.
            if (product.validationType() == ValidationType.Smartcard) {
              items.add(DatePickerRowItem(pickerState))
              items.add(DividerItem())
            }

            // The linked card's name falls back from title to label to name, and finally to an
            // empty string. A missing smartcard number leaves the details line empty. The icon
            // comes from adapter.pricing via the icon key, or is null when there is no key.
            token?.also {
              val display = it.title ?: it.label ?: it.name.orEmpty()
              val number = it.smartcard?.number
              val action = it.icon.key?.let { code -> adapter.pricing.drawableFor(code) }
              items.add(
                SmartcardItem(
                  ordering = false,
                  cardName = display,
                  detailsLine1 = number?.let {
                    it.formatTicketNumber()
                  }.orEmpty(),
                  icon = action
                )
              )
              items.add(DividerItem())
            }

            // Apply coupon
            if (adapter.priceFormatter.client.couponsEnabled() && (basket.paymentProviderRequired || coupon.code != null)) {
              // Shown only when coupons are enabled and either payment is required or a code is
              // already applied, so an applied coupon can still be removed.
              items.add(
                CouponItem(
                  code = coupon.code,
                  signedIn = coupon.signedIn
                )
              )
              items.add(DividerItem())
            }
            // Gift recipient
            val giftItem = basket.items.firstOrNull()
            // The gift row depends only on whether the first item's variant is giftable.
            if (giftItem != null && giftItem.variant.isGiftable()) {
              items.add(GiftItem(recipient.recipient))
              items.add(DividerItem())
            }
            // Time alternative
            (basket.items.firstOrNull()?.variant as? ProductVariantModel)?.also {
              // Now is shifted into the variant's timezone, or the clock's zone when the variant
              // has none. That value feeds the activation-expiry text.
              val now = adapter.clock.zonedDateTimeNow()
              val localizedNow =
                now.withZoneSameInstant(
                  (basket.items.firstOrNull()?.variant as? ProductVariantModel)?.timezone
                    ?: adapter.clock.zone
                )
              val alternative = describeAlternateTimeWindow(it, adapter.context)
              val expiry = it.activationExpiryDuration?.let {
                describeDurationExpiry(it, adapter.context, localizedNow)
              }
              // Both texts are joined by a blank line. When only one exists it stands alone; when
              // neither exists the description is null and no block is added.
              val description = if (alternative == null && expiry == null) null else
                buildString {
                  alternative?.also { append(it) }
                  if (alternative != null && expiry != null) {
                    append("\n\n")
                  }
                  expiry?.also { append(it) }
                }
              // If the spannable conversion yields null, the block and its divider are skipped.
              description?.toLinkedSpannable(
                adapter.context,
                R.color.mtui_green_400
              )?.also {
                items.add(BlockItem(body = it))
                items.add(DividerItem())
              }
            }

            // The first argument is true when no payment provider is required. The URL comes from
            // the client configuration.
            items.add(
              TermsItem(
                !basket.paymentProviderRequired, adapter.priceFormatter.client.termsUrl
              )
            )
            // A full refresh is needed because the list was cleared and rebuilt rather than
            // changed item by item.
            adapter.notifyDataSetChanged()

            // These fragment fields are set only after a successful data load, so they reflect the
            // most recently displayed basket.
            fragment.basketModel = basket
            fragment.giftingRecipient = recipient.recipient
            fragment.couponCode = coupon.code
          }
        }
        //endregion
      }
      6 -> {
        //region args handling
        val args = value as Intent
        when (args) {
          else -> fragment.activityResultLauncher.launch(args)
        }
        //endregion
      }
      // Acts only when the flag differs from the adapter's dirty state, so repeating the same
      // value does nothing. If the holder at position 0 is laid out and implements
      // CheckoutCallbacks, a delayed transition on the root begins before expanded is set, so the
      // change animates. If the holder is not laid out, only the flag changes.
      7 -> {
        //region args handling
        val args = value as Boolean
        when (args) {
          else -> {
            (fragment.checkoutAdapter as BasketAdapter).let {
              if (args != it.dirty) {
                it.dirty = args
                (fragment.binding.list.findViewHolderForAdapterPosition(0) as? CheckoutCallbacks)?.let {
                  fragment.binding.root.run {
                    TransitionManager.beginDelayedTransition(
                      this,
                      fragment.motionSpec
                    )
                  }
                  (it as VariantViewHolder).binding.secondHeaderView.expanded = args
                }
              }
            }
          }
        }
        //endregion
      }
      else -> {
        //region error handling
        val error = value as Throwable
        when (error) {
          else -> {
            // The error is mapped to a message and shown with a single OK button. Afterwards the
            // failure is tracked, with the error message, which may be null, supplied lazily
            // through the lambda.
            fragment.couponErrorMapper.reportError(error).also {
              val dialogHost = fragment.requireDialogHost()
              val dialog = DialogKind.Error(
                "dialog:apply_coupon_error",
                fragment.getString(it.messageRes),
                DialogAction(DialogResponse.Button1, fragment.getString(R.string.ok)),
              )
              dialogHost.showDialog(dialog)
            }
            fragment.session.track(
              { mapOf("error" to error.message) },
              "checkout_coupon_add_failure"
            )
          }
        }
        //endregion
      }
    }
  }
}
