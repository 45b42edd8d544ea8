/*
 * Creates the app-wide values that AppConfig and AppViewModel hold in lazy properties, one per
 * type: a ConfigProvider, an AppViewModel, a string resource, a test-lab flag, an AppInfo, or the
 * list of Koin modules. Nothing is cached here; reuse comes only from the Lazy that wraps the
 * factory. The module list is built in a fixed order, with blocks creating their own dependencies
 * and capturing them in the module definitions.
 */
package app.viewmodel2

import agency.links.ModuleBindingLambda
import remoteconfig.bods.BodsConfigHolder as AnalyticsConfig
import android.provider.Settings
import app.billing2.CompositeAdapter
import app.config.remote.RemoteConfigLoader
import app.config3.ConfigLoader
import app.map.ModuleInitializer
import app.payment.PaymentWidget as ValueCallback
import dsl.ModuleDsl
import appinfo.AppInfo
import app.di2.DiModuleInit as AppModuleDefinition
import app.map.ModuleInitializer as LazyClientInit
import co.zenbevo.android.lib.beacons.BeaconsModules
import co.zenbevo.android.lib.deep_links_firebase.DeepLinksModules
import co.zenbevo.android.lib.iap_google_play.IapGooglePlayModules
import co.zenbevo.android.lib.visual_validation.zenbevo.VisualValidationModules
import app.di.ModuleDsl as ServiceLazyValueInit
import app.banner.DispatchFunction as CapturedModuleDefinition
import org.koin.core.module.Module
import settings.ActionDispatcher as TrackingModuleDefinition
import travel.ticketless.app.client.TicketlessApplication

// Builds the value selected by [type]; any type above 4 builds the module list.
class AppServiceFactory(
    val application: TicketlessApplication,
    val type: Int,
) : () -> Any? {
    override fun invoke(): Any =
        when (type) {
            0 -> ConfigProvider(application)
            1 -> {
                // Reuses the application's ConfigProvider rather than building one, so the view
                // model shares it.
                val configProvider = application.configProvider
                AppViewModel(application, configProvider)
            }

            // Looks up a string resource by its numeric id.
            2 -> application.getString(2132017332)
            // True only when the system setting reads exactly "true"; a missing setting gives
            // false.
            3 -> if (Settings.System.getString(application.contentResolver, "firebase.test.lab") == "true") true else false
            4 -> AppInfo(application)

            else ->
                buildList<Module> {
                    addAll(
                        ArrayList<Module>().apply {
                            // The ConfigLoader is built once per call and captured by the module's
                            // definition.
                            val configLoader = ConfigLoader(application)
                            add(ModuleDsl.module(com.stripe.android.link.ui.signup.c_2(27, configLoader)))
                        },
                    )
                    // Wrapping the module in a one-item list and taking its first element adds it
                    // once; the same pattern appears for the deep link and beacon modules.
                    ArrayList<Module>()
                        .apply { add(IapGooglePlayModules.iapGooglePlayModule()) }
                        .firstOrNull()
                        ?.let { add(it) }
                    addAll(
                        ArrayList<Module>().apply {
                            // Builds its own CompositeAdapter; the one in the later block is a
                            // separate instance.
                            val compositeAdapter = CompositeAdapter(8, application)
                            add(ModuleDsl.module(CapturedModuleDefinition(6, compositeAdapter)))
                        },
                    )
                    ArrayList<Module>().firstOrNull()?.let { add(it) }
                    addAll(ArrayList<Module>().apply { add(ModuleDsl.module(ModuleBindingLambda(10))) })
                    addAll(
                        ArrayList<Module>().apply {
                            val valueCallback = ValueCallback(application)
                            add(ModuleDsl.module(CapturedModuleDefinition(26, valueCallback)))
                            add(ModuleDsl.module(ModuleInitializer(17)))
                        },
                    )
                    addAll(ArrayList<Module>().apply { add(VisualValidationModules.visualValidationModule()) })
                    addAll(
                        ArrayList<Module>().apply {
                            // Three modules whose definitions take only a number and no captured
                            // dependency.
                            add(ModuleDsl.module(ServiceLazyValueInit(18)))
                            add(ModuleDsl.module(LazyClientInit(26)))
                            add(ModuleDsl.module(LazyClientInit(13)))
                        },
                    )
                    ArrayList<Module>()
                        .apply { add(DeepLinksModules.deepLinksModule()) }
                        .firstOrNull()
                        ?.let { add(it) }
                    addAll(
                        ArrayList<Module>().apply {
                            val compositeAdapter = CompositeAdapter(14, application)
                            add(ModuleDsl.module(AppModuleDefinition(compositeAdapter, 0)))
                            // The AnalyticsConfig is built from the application and captured by
                            // the tracking module definition.
                            val analyticsConfig = AnalyticsConfig(application)
                            add(ModuleDsl.module(TrackingModuleDefinition(3, analyticsConfig)))
                        },
                    )
                    ArrayList<Module>()
                        .apply { add(BeaconsModules.beaconsModule()) }
                        .firstOrNull()
                        ?.let { add(it) }
                    addAll(
                        ArrayList<Module>().apply {
                            // Last module added; the list keeps the order in which the blocks run.
                            val remoteConfigLoader = RemoteConfigLoader(application)
                            add(ModuleDsl.module(CapturedModuleDefinition(24, remoteConfigLoader)))
                        },
                    )
                }
        }
}
