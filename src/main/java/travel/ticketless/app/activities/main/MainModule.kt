package travel.ticketless.app.activities.main

import app.di3.ModuleLambda
import app.main.handlers.MainNavigator
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import searching.RecentSearches
import sheet.SheetViewModel
import startup.StartupViewModel
import tamper.TamperViewModel

/** The MainActivity scope: every tab fragment, view model and helper (app.di3.ModuleLambda case 27). */
val mainModule: Module = module {
    ModuleLambda(27).invoke(this)
    // The main activity's own view models, which case 27 doesn't declare.
    scope<MainActivity> {
        viewModelOf(::StartupViewModel)
        viewModelOf(::TamperViewModel)
        viewModelOf(::SheetViewModel)
        // A search pick the activity records opens it as the search lists' picks do: through the
        // navigator, with the time of the pick.
        scoped<RecentSearches> { RecentSearches(get<MainNavigator>()::onSearchItemSelected) }
    }
}
