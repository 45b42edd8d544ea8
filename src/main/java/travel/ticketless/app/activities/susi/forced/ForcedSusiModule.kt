package travel.ticketless.app.activities.susi.forced

import app.di3.ModuleLambda
import org.koin.core.module.Module
import org.koin.dsl.module

/** The ForcedSusiActivity scope: its view model, coordinator and welcome/e-mail steps (app.di3.ModuleLambda case 0). */
val forcedSusiModule: Module = module { ModuleLambda(0).invoke(this) }
