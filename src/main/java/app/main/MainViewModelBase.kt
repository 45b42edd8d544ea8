package app.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.M
import androidx.lifecycle.N_2
import travel.ticketless.app.activities.main.MainContract.NavigationItem

/**
 * ModuleDefinitions kind 6 binds a definition to this type so it resolves through it.
 */
abstract class MainViewModelBase(application: Application) : AndroidViewModel(application) {

    abstract val userInfo: N_2
    abstract val enabledItems: List<NavigationItem>
    abstract val navigationState: M
    abstract val inboxCount: N_2

    abstract fun selectItem(item: NavigationItem)
}
