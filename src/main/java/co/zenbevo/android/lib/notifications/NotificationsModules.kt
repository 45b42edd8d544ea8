package co.zenbevo.android.lib.notifications

import app.viewmodel2.ConfigProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/** Builds the notifications Koin module from the app's configuration; each call builds a new module. */
object NotificationsModules {
    @JvmStatic
    fun module(provider: ConfigProvider): Module = module(moduleDeclaration = NotificationsModule(provider))
}
