/*
 * Tells the list differ how to compare payment definitions: rows are matched by definition id, and
 * a row is redrawn when its links or display name change.
 */
package ralteno

import androidx.recyclerview.widget.DiffUtil
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel

internal class PaymentDefinitionDiffCallback : DiffUtil.ItemCallback<PaymentDefinitionModel>() {

    // Same links and name
    override fun areContentsTheSame(
        oldItem: PaymentDefinitionModel,
        newItem: PaymentDefinitionModel
    ): Boolean = oldItem.links == newItem.links && oldItem.displayName == newItem.displayName

    // Same id
    override fun areItemsTheSame(
        oldItem: PaymentDefinitionModel,
        newItem: PaymentDefinitionModel
    ): Boolean = oldItem.paymentDefinitionId == newItem.paymentDefinitionId

    companion object {
        /**
         * A single shared instance of this stateless callback, handed to the adapter's diff
         * config.
         */
        val instance = PaymentDefinitionDiffCallback()
    }
}
