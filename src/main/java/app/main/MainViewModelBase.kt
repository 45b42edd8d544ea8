package app.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.zenbevo.android.lib.location.LocationModel
import io.reactivex.rxjava3.core.Observable
import travel.ticketless.app.activities.main.MainContract.NavigationItem

/**
 * ModuleDefinitions kind 6 binds a definition to this type so it resolves through it.
 */
abstract class MainViewModelBase(application: Application) : AndroidViewModel(application) {

    abstract val selectedItem: MutableLiveData<NavigationItem>
    abstract val enabledItems: List<NavigationItem>
    abstract val signedIn: LiveData<Boolean>
    abstract val pendingItems: MutableLiveData<*>

    abstract fun selectItem(item: NavigationItem)

    /** The location the home screen's searches start from. */
    abstract fun getLocation(): LocationModel

    /** The user's accessibility mode, again on each change (the travel tab observes it). */
    abstract val accessibilityModeObservable: Observable<Boolean>
}
