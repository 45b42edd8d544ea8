/*
 * Tells DiffUtil that two payment methods are the same entry when their paymentMethodId matches,
 * and that their contents are unchanged when links, name, descriptor and lastUsed are all equal. A
 * change in any other field never causes a rebind.
 */
package app.util4

import androidx.recyclerview.widget.DiffUtil
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel

object PaymentMethodDiffCallback : DiffUtil.ItemCallback<PaymentMethodModel>() {

    override fun areItemsTheSame(oldItem: PaymentMethodModel, newItem: PaymentMethodModel): Boolean = oldItem.paymentMethodId == newItem.paymentMethodId

    override fun areContentsTheSame(oldItem: PaymentMethodModel, newItem: PaymentMethodModel): Boolean = (oldItem.links == newItem.links) && (oldItem.name == newItem.name) && (oldItem.descriptor == newItem.descriptor) && (oldItem.lastUsed == newItem.lastUsed)
}
