/*
 * Shows payment definitions in a list whose diffing runs through a config built from the coroutine
 * settings, and exposes row clicks as a stream of definitions. Each view holder pushes its bound
 * definition into the shared clickSubject, and clicksObservable casts those items back to
 * PaymentDefinitionModel.
 */
package ralteno

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.executors.CoroutineConfig
import app.payment2.RalteNoUseCase as PaymentCallback
import app.util2.DiffConfigFactory
import app.util2.loadImageOrPlaceholder
import billing.BasketRepository
import io.reactivex.rxjava3.core.Observable
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import io.reactivex.rxjava3.subjects.PublishSubject

internal class RalteNoAdapter(val imageLoader: BasketRepository, coroutineConfig: CoroutineConfig) :
    ListAdapter<PaymentDefinitionModel, PaymentDefinitionViewHolder>(
        DiffConfigFactory.create(coroutineConfig, PaymentDefinitionDiffCallback.instance)
    ),
    PaymentCallback {

    /**
     * Only PaymentDefinitionModel values should be pushed here, because clicksObservable casts
     * every item it receives.
     */
    val clickSubject = PublishSubject.create<Any>()

    override val clicksObservable: Observable<PaymentDefinitionModel>
        get() = clickSubject.cast(PaymentDefinitionModel::class.java)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentDefinitionViewHolder {
        return PaymentDefinitionViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.payment_definition_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: PaymentDefinitionViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The item is stored on the holder before the views are filled, so a click reports the
        // definition this row now shows.
        holder.definition = item

        val binding = holder.binding
        val iconView = binding.iconView
        // This picks the first link whose rel equals "icon" in any letter case. With no such link,
        // the loader receives a null href.
        val iconLink = item.links.firstOrNull { it.rel.lowercase() == "icon" }
        iconView.loadImageOrPlaceholder(iconLink?.href, item, holder.adapter.imageLoader)

        val titleText = binding.titleText
        // The title is set straight from displayName, one of the two fields the diff callback
        // compares.
        titleText.text = item.displayName
    }
}
