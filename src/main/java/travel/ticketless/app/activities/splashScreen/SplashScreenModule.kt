package travel.ticketless.app.activities.splashScreen

import app.di.modules.ModuleLambda
import org.koin.core.module.Module
import org.koin.dsl.module

/** The SplashScreenActivity scope, declared with no definitions of its own (app.di.modules.ModuleLambda case 21). */
val splashScreenModule: Module = module { ModuleLambda(21).invoke(this) }
