/*
 * Holds one payment-method row. It looks up four child views and fails fast if any is absent,
 * bundles them into a MultiViewBinding, and on each row click pushes paymentMethod into the
 * adapter's selectedSubject. paymentMethod must be set before the row can be clicked, because the
 * click map throws on null.
 */
package app.util4

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.viewClicks
import app.ui.binding.MultiViewBinding
import app.ui.util.increaseAreaAndMove
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.vault.methods.PaymentMethodsAdapter

class PaymentMethodViewHolder(val adapter: PaymentMethodsAdapter, view: View) : RecyclerView.ViewHolder(view) {

    val binding: MultiViewBinding

    init {
        val typeView = view.findViewById<ImageView>(R.id.vault_payment_type)
        val maskedNumberView = view.findViewById<ImageView>(R.id.vault_payment_masked_number)
        val removeButton = view.findViewById<ImageButton>(R.id.vault_payment_remove_button)
        val summaryText = view.findViewById<TextView>(R.id.vault_payment_summary)

        // The first missing view in lookup order decides the message. For example, if only
        // removeButton is absent, missingIndex is 2 and the exception names the resource of
        // vault_payment_remove_button.
        if (typeView == null || maskedNumberView == null || removeButton == null || summaryText == null) {
            val missingIndex = when {
                typeView == null -> 0
                maskedNumberView == null -> 1
                removeButton == null -> 2
                else -> 3
            }
            val resourceName = view.resources.getResourceName(intArrayOf(R.id.vault_payment_type, R.id.vault_payment_masked_number, R.id.vault_payment_remove_button, R.id.vault_payment_summary)[missingIndex])
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        binding = MultiViewBinding(view as ConstraintLayout, typeView, maskedNumberView, removeButton, summaryText, 2)

        itemView.viewClicks()
            .map { checkNotNull(paymentMethod) }
            .subscribe(adapter.selectedSubject)

        // Enlarges the remove button's touch area by the same padding on all four sides.
        removeButton.context.resources.getDimensionPixelSize(R.dimen.disruption_container_padding).let {
            removeButton.increaseAreaAndMove(top = it, start = it, end = it, bottom = it)
        }
    }

    var paymentMethod: PaymentMethodModel? = null
}
