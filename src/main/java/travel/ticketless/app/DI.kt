package travel.ticketless.app

import android.content.Context
import app.dispatch4.SwitchLambda
import environment.AppEnvironment
import app.viewmodel2.AppViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's top-level module: its root singles and the included feature, networking and account
 * modules, then the setup's own modules (app.dispatch4.SwitchLambda switch2).
 */
fun ticketlessModule(setup: AppViewModel, environment: AppEnvironment, context: Context): Module =
    module { SwitchLambda(setup, environment, context, 2).invoke(this) }
