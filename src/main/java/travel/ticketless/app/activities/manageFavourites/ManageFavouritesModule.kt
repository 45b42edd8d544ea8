/*
 * Declares the manage-favourites dependencies inside ManageFavouritesActivity's Koin scope, so
 * they resolve only while that activity is alive. The adapter is a factory, the result registrar
 * is one shared instance per scope, and the view model is exposed through its FavouritesViewModel
 * interface.
 */
package travel.ticketless.app.activities.manageFavourites

import app.favourites.manage.FavouritesAdapterContract
import favourites.FavouritesRepository
import app.favourites.manage.FavouritesViewModel
import app.favourites.manage.ManageFavouritesAdapter
import app.favourites.manage.ManageFavouritesViewModel
import app.main.handlers.FavouritesResultRegistrar
import app.alerts.ui.registerDialogManager
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.dsl.module

val manageFavouritesModule = module {
    scope<ManageFavouritesActivity> {
        // factoryOf creates a new adapter for each injection, so each fragment instance gets its
        // own.
        factoryOf(::ManageFavouritesAdapter) { bind<FavouritesAdapterContract>() }
        fragmentOf(::ManageFavouritesFragment)
        // Scoped, so the activity and the fragment receive the same instance, and the activity's
        // cast relies on this binding.
        scopedOf(::FavouritesResultRegistrar) { bind<FavouritesRepository>() }
        // The bind lets by viewModel() and activityViewModel() for FavouritesViewModel resolve
        // ManageFavouritesViewModel.
        viewModelOf(::ManageFavouritesViewModel) { bind<FavouritesViewModel>() }
        // The activity's lazyDialogManager resolves its DialogManager here.
        registerDialogManager()
    }
}
