/*
 * Shows payment methods as RecyclerView rows, each with an icon, a label and a delete button, and
 * computes list changes with a diff callback on the supplied executors. Each bind fills in the row
 * and then, only while the adapter is attached, launches the holder's own binding in a main-thread
 * coroutine scope. That scope is created on attach and cancelled on detach, so binding work never
 * outlives the RecyclerView. Delete taps are pushed into an RxJava subject and read by callers
 * through the selection and delete observables.
 */
package travel.ticketless.app.activities.vault.methods

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import app.agency.AgencyUtils
import app.util2.DiffConfigFactory
import app.util2.loadImageOrPlaceholder
import app.payment2.PaymentMethodsUseCase as PaymentMethodEvents
import app.executors.CoroutineConfig as AppExecutors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.util4.PaymentMethodDiffCallback
import app.util4.PaymentMethodViewHolder
import billing.BasketRepository
import app.index.IndexSource
import app.store.StoreRegistry as StoreRegistryImpl
import app.store.StoreRegistry
import travel.ticketless.app.R

class PaymentMethodsAdapter(
    val paymentManager: BasketRepository,
    storeRegistry: StoreRegistry,
    executors: AppExecutors,
) : ListAdapter<PaymentMethodModel, PaymentMethodViewHolder>(
    DiffConfigFactory.create(executors, PaymentMethodDiffCallback),
), PaymentMethodEvents {
    val userStore = (storeRegistry as StoreRegistryImpl).getStore(StoreType.USER)

    /**
     * A PublishSubject sends each event only to observers subscribed at that moment. Nothing is
     * replayed, so a late subscriber misses earlier events.
     */
    val selectedSubject: PublishSubject<PaymentMethodModel> = PublishSubject.create()

    /**
     * Fed only by the delete button's click listener set in onBindViewHolder.
     */
    val deleteSubject: PublishSubject<PaymentMethodModel> = PublishSubject.create()

    /**
     * Exposed as a plain Observable so callers can subscribe but cannot push events.
     */
    override val selectedObservable: Observable<PaymentMethodModel> get() = selectedSubject

    override val deleteObservable: Observable<PaymentMethodModel> get() = deleteSubject

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    var scope: CoroutineScope? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A fresh scope on every attach, because the one cancelled on detach cannot launch again.
        scope = CoroutineScope(Dispatchers.Main)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558615, parent, false)
        return PaymentMethodViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val paymentMethod = getItem(position)

        holder.paymentMethod = paymentMethod

        val binding = holder.binding
        val icon = binding.first as ImageView

        icon.loadImageOrPlaceholder(
            AgencyUtils.iconUrl(paymentMethod),
            paymentMethod,
            paymentManager,
        )

        val name = binding.second as TextView

        // Falls back to the plain name when there is no providerSourceId or no index entry.
        // Otherwise, a name "Visa", an amountFormat "**** %s" and a source id "1234" give "Visa
        // **** 1234".
        name.text = run {
            val sourceId = paymentMethod.providerSourceId
                ?: return@run paymentMethod.name

            (paymentManager as IndexSource)
                .findEntry(paymentMethod)
                ?.let { String.format(it.amountFormat, sourceId) }
                ?.let { String.format("%s %s", paymentMethod.name, it) }
                ?: paymentMethod.name
        }

        // Skipped entirely when the adapter is not attached. The holder gets this adapter and the
        // coroutine scope, so its work is cancelled on detach.
        scope?.launch(Dispatchers.Main) {
            holder.bindViews(this@PaymentMethodsAdapter, this)
        }

        val delete = binding.fourth as ImageButton

        // Matches the rel case-insensitively and uses the first match.
        val deleteLink = paymentMethod.links.firstOrNull { it.rel.lowercase() == "delete" }

        delete.run {
            // The button is enabled and red only when the method carries a delete link. Otherwise
            // it is disabled and grey.
            if (deleteLink != null) {
                isEnabled = true
                imageTintList = ColorStateList.valueOf(context.getColor(R.color.ticketlessRed))
                setOnClickListener { deleteSubject.onNext(paymentMethod) }
            } else {
                isEnabled = false
                imageTintList = ColorStateList.valueOf(context.getColor(R.color.ticketlessGrey))
            }
        }
    }

    /**
     * Cancels any bind coroutines still pending, then drops the scope so later binds skip the
     * launch.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scope?.cancel()
        scope = null
    }
}
