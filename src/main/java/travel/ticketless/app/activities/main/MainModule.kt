package travel.ticketless.app.activities.main

import app.di3.ModuleLambda
import org.koin.core.module.Module
import org.koin.dsl.module

/** The MainActivity scope: every tab fragment, view model and helper (app.di3.ModuleLambda case 27). */
val mainModule: Module = module { ModuleLambda(27).invoke(this) }
