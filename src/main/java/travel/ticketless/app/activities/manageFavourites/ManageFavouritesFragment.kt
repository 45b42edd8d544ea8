/*
 * Shows the favourites and key locations from the activity-shared view model in an editable list
 * and tracks whether the user has unsaved edits. Adapter events and list updates set that flag and
 * enable the toolbar's Done item. Done saves through the view model and finishes the activity.
 * Close asks for confirmation through a discard dialog while edits are pending. The view model's
 * LiveData feeds the adapter, and every Rx subscription is added to the base fragment's
 * disposables.
 */
package travel.ticketless.app.activities.manageFavourites

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import ui.decoration.SpacingItemDecoration
import app.alerts.ui.requireDialogHost
import app.favourites.manage.FavouritesAdapterContract
import app.favourites.manage.FavouritesBackHandler
import app.favourites.manage.FavouritesClickListener
import favourites.FavouritesRepository
import app.favourites.manage.FavouritesViewModel
import app.favourites.manage.ManageFavouritesHandler
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentSavedPlacesBinding
import app.util2.clearInsetsListener
import app.util2.hideKeyboard
import app.util2.setInsetsListenerWithOffset

class ManageFavouritesFragment(
    val adapter: FavouritesAdapterContract,
    private val preferences: AppSettingsProvider,
    private val repository: FavouritesRepository,
) : BaseTicketlessFragment(R.layout.fragment_saved_places) {
    val binding by fragmentViewBinding(FragmentSavedPlacesBinding::bind)
    /**
     * activityViewModel returns the activity's instance, the same one the activity holds, so
     * saveChanges acts on the data the activity shares.
     */
    val viewModel: FavouritesViewModel by activityViewModel()

    /**
     * Set by any throttled adapter event or list update and cleared only when Done is tapped.
     * onCloseRequested reads it to choose between finishing and asking.
     */
    private var hasUnsavedChanges = false

    /**
     * Created once and reused, but it is added against viewLifecycleOwner, so it is removed
     * whenever the view is destroyed.
     */
    val backPressedCallback: FavouritesBackHandler by lazy { FavouritesBackHandler(this) }

    private val lazyCallback: FavouritesClickListener by lazy { FavouritesClickListener(this, 1) }

    /** Whether the list is being edited (ManageFavouritesHandler kind 1). */
    var isEditing = false

    /** The screen's navigator (the scope's FavouritesResultRegistrar), which opens the location picker to edit a place. */
    val navigator: FavouritesRepository get() = repository

    /** Shown once a favourite is deleted (ManageFavouritesHandler kind 2); its action loads the favourites again. */
    val snackbar: Snackbar by lazy {
        // Built on first access from the view's root at that moment.
        Snackbar.make(binding.root, R.string.saved_places_deleted, Snackbar.LENGTH_LONG).setAction(R.string.saved_places_reload, FavouritesClickListener(this, 0))
    }

    // Leaves straight away unless there are unsaved edits, in which case the user is asked first
    fun onCloseRequested() {
        if (hasUnsavedChanges) {
            hideKeyboard()
            // Button1 finishes the activity and Cancel does nothing, as registered in
            // onViewCreated under the same key.
            requireDialogHost().show(
                DialogKind.Error(DIALOG_DISCARD_CHANGES, getString(R.string.label_unsaved_changes_title), DialogAction(DialogResponse.Button1, getString(R.string.label_discard)), DialogAction(DialogResponse.Cancel, getString(R.string.label_cancel)))
            )
        } else {
            // If the fragment is detached, activity is null and nothing happens.
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a constructor field that outlives the view, so it is detached here so the
        // RecyclerView no longer holds it.
        binding.recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_menu_close_clear_cancel)
            setNavigationOnClickListener { onCloseRequested() }
            inflateMenu(R.menu.menu_done)
            // The flag is cleared before finishing, and any menu item tap returns true as handled.
            setOnMenuItemClickListener {
                hasUnsavedChanges = false
                viewModel.saveChanges()
                activity?.finish()
                true
            }

            clearInsetsListener()
        }

        // The actions are bound to the view's lifecycle owner, so they are registered anew with
        // each new view.
        requireDialogHost().registerActions(
            this@ManageFavouritesFragment.getViewLifecycleOwner(), mapOf(
                DIALOG_DISCARD_CHANGES to mapOf(
                    DialogResponse.Button1 to { requireActivity().finish() },
                    DialogResponse.Cancel to { },
                )
            )
        )

        binding.recyclerView.apply {
            // The contract type is not itself an adapter, so the bound implementation must extend
            // RecyclerView.Adapter or this cast throws.
            adapter = this@ManageFavouritesFragment.adapter as RecyclerView.Adapter<*>

            layoutManager = LinearLayoutManager(requireContext())

            val decoration = resources.getDimensionPixelSize(R.dimen.article_margin)
            val itemDecoration = SpacingItemDecoration(decoration, 0, 0, 1)
            addItemDecoration(itemDecoration)
            setHasFixedSize(true)
            setInsetsListenerWithOffset(0)

            // The adapter's touch helper is attached to this list so its gestures act on these
            // rows.
            this@ManageFavouritesFragment.adapter.itemTouchHelper.attachToRecyclerView(this)
        }

        val disposableListener = disposables

        // throttleFirst passes only the first event in each window. With a 500 ms setting, events
        // at 0, 200 and 600 ms pass at 0 and 600. The throttle runs on the computation scheduler,
        // so results move to the main thread before the toolbar is touched.
        adapter.events.throttleFirst(preferences.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            hasUnsavedChanges = true
            binding.toolbar.apply {
                menu.findItem(R.id.action_done).setEnabled(true)
            }
        }).addTo(disposableListener)

        // A row's delete and edit events (ManageFavouritesHandler kind 2): delete the favourite, or open the location picker on it.
        adapter.events.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = ManageFavouritesHandler(this, 2)).addTo(disposableListener)

        // Done is enabled only while the update's first component is non-empty. Removing the last
        // favourite disables Done but still marks unsaved changes, so closing then asks before
        // discarding.
        adapter.listUpdates.subscribeOn(Schedulers.io()).subscribeBy(onNext = {
            hasUnsavedChanges = true
            binding.toolbar.apply {
                menu.findItem(R.id.action_done).setEnabled(!it.first.isEmpty())
            }
        }).addTo(disposableListener)

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        // Both observers follow the view lifecycle, and each emission replaces the matching data
        // in the adapter.
        viewModel.keyLocations().observe(viewLifecycleOwner) { adapter.submitKeyLocations(it) }
        viewModel.favourites().observe(viewLifecycleOwner) { adapter.submitFavourites(it) }
    }

    private companion object {
        // Dialog path of the discard-changes confirmation
        const val DIALOG_DISCARD_CHANGES = "dialog:discard_changes"
    }
}
