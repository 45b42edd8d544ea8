/*
 * Shows one type of reservation in a list that is fed from an activity-scoped view model, and runs
 * a confirm, progress and result dialog flow for cancelling one row. Subclasses supply the title,
 * list type, header flag and, optionally, the reservation type. onViewCreated wires the dialog
 * actions, the adapter, the scroll listener and the LiveData that pushes each new list into the
 * controller. Between a row's cancel click and the dialog answer, that row is kept in
 * `reservation`. Every dialog answer except the confirming Button1 clears it. The scroll position
 * goes to `listener` on each scroll and on resume.
 */
package travel.ticketless.app.activities.main.reservations.reservationsList

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import extensions.requireDialogManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.reservations2.ReservationsBase
import reservations.ReservationsController
import app.lists.ListAdapterContract
import reservations.ReservationsListener
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.reservations.ReservationsContract
import travel.ticketless.app.databinding.FragmentReservationsListBinding

abstract class ReservationsListFragment : BaseTicketlessFragment(R.layout.fragment_reservations_list) {

    val binding by fragmentViewBinding(FragmentReservationsListBinding::bind)

    // Tells the listener whether the list is scrolled away from its top
    val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        // The view check covers scroll callbacks that arrive after the view is gone.
        // canScrollVertically(-1) is true when content lies above, so false means the list is at
        // its top or there is no view.
        listener?.onListScrolled(view != null && binding.list.canScrollVertically(-1))
    }

    val reservationsViewModel by activityViewModel<ReservationsBase>()
    val reservationsAdapter by inject<ListAdapterContract>()
    val reservationsController by inject<ReservationsController>()

    /**
     * This is set from outside. While it is null, scroll changes are not reported to anyone.
     */
    var listener: ReservationsListener? = null

    /**
     * Holds the row that awaits confirmation. It survives only until the cancel, error or done
     * dialog is answered.
     */
    var reservation: ReservationModel? = null

    abstract fun getTitleResId(): Int

    /**
     * The value is passed to reservationsFor. Subclasses that don't override it ask the view model
     * with null.
     */
    open val reservationType: ReservationsContract.ReservationType?
        get() = null
    abstract fun getListType(): Int
    abstract fun getShowsHeader(): Boolean

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment keeps its injected adapter across view recreation, so detaching it here
        // stops the adapter from holding on to the old RecyclerView.
        binding.list.adapter = null
        // The listener was added to this view tree in onViewCreated. Removing it stops scroll
        // reports from a destroyed view.
        binding.list.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    override fun onResume() {
        // Reports the current scroll state before any scroll happens, so the listener is correct
        // as soon as the screen returns.
        scrollListener.onScrollChanged()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Handlers for the buttons of the cancellation dialogs
        requireDialogManager().registerActions(viewLifecycleOwner, mapOf(
            "${getLogTag()}:CANCEL_CONFIRM" to mapOf(
                DialogResponse.Button1 to {
                    // The value is copied to a local because the property is a mutable var, and a
                    // var cannot be smart-cast after the null check.
                    val model = reservation
                    if (model != null) cancelReservation(model)
                },
                DialogResponse.Button2 to { reservation = null },
                DialogResponse.Cancel to { reservation = null },
            ),
            "${getLogTag()}:CANCEL_ERROR" to mapOf(
                DialogResponse.Button1 to { reservation = null },
                DialogResponse.Cancel to { reservation = null },
            ),
            "${getLogTag()}:CANCEL_DONE" to mapOf(
                DialogResponse.Button1 to { reservation = null },
                DialogResponse.Cancel to { reservation = null },
            ),
        ))

        // A row's cancel is asked about first (CANCEL_CONFIRM), whose Button1 cancels the reservation kept here.
        reservationsAdapter.cancelClicked
            .subscribeBy(onNext = {
                reservation = it
                requireDialogManager().showDialog(DialogKind.Generic(
                    id = "${getLogTag()}:CANCEL_CONFIRM",
                    title = getString(R.string.reservation_cancel_dialog_title),
                    message = null,
                    primaryAction = DialogAction(DialogResponse.Button1, getString(R.string.yes)),
                    secondaryAction = DialogAction(DialogResponse.Button2, getString(R.string.no)),
                ))
            })
            .addTo(disposables)
        with(binding.list) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = reservationsAdapter as RecyclerView.Adapter<*>
            setHasFixedSize(true)

            viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
        // Cancel buttons are only allowed in subclasses whose list shows a header.
        reservationsAdapter.allowCancellation = getShowsHeader()

        // Each emitted list replaces the controller's content. Because the observer is tied to
        // viewLifecycleOwner, updates stop once the view is destroyed.
        reservationsViewModel.reservationsFor(reservationType).observe(viewLifecycleOwner, { reservations ->
            reservationsController.setReservations(reservations)
        })
    }

    /**
     * Shows a progress dialog and dismisses it by the same tag, whether the cancellation completes
     * or fails; a failure is then reported in the error dialog (CANCEL_ERROR).
     */
    fun cancelReservation(model: ReservationModel) {
        val progress = DialogKind.Progress(
            "${getLogTag()}:CANCEL_PROGRESS",
            requireContext().getString(R.string.reservation_cancel_dialog_wait_title),
            null,
        )
        // Both the success and error paths below dismiss the dialog by this same tag.
        requireDialogManager().showDialog(progress)

        reservationsViewModel.cancel(model)
            // The cancel answers on a network thread; its dialogs are shown and dismissed on the main thread.
            .observeOn(AndroidSchedulers.mainThread())
            // A completed cancel is reported in the success dialog (CANCEL_DONE).
            .doOnComplete { dravovia.ReservationCancelCallback(this, 0)() }
            .subscribeBy(
                onError = {
                    requireDialogManager().dismissDialog("${getLogTag()}:CANCEL_PROGRESS")
                    requireDialogManager().showDialog(DialogKind.Error(
                        "${getLogTag()}:CANCEL_ERROR",
                        getString(R.string.reservation_cancel_error),
                        DialogAction(DialogResponse.Button1, getString(2132017542)),
                    ))
                },
                onComplete = { requireDialogManager().dismissDialog("${getLogTag()}:CANCEL_PROGRESS") },
            ).addTo(disposables)
    }

    /**
     * Dialog ids are built from the fragment's toString. This ties the registered actions and
     * shown dialogs to this instance rather than to every subclass.
     */
    fun getLogTag() = this.toString()

    companion object
}
