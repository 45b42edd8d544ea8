package com.stripe.android.ui.core.elements

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.config.remote.SkedgoConfig
import app.networking.config.BodyLoggingConfig
import app.networking.config.RetrofitFactory
import app.payment.StripeConfig
import ads.AdsConfig
import adsinit.AdsInitializer
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyRoomDatabase
import co.zenbevo.android.lib.alerts.impl.room.AlertsRoomDatabase
import feedback.AlertFeedback
import journeys.ProviderHolder
import journeys.ProviderList
import status.ServiceStatusMonitor
import co.zenbevo.android.lib.models_common.products.ProductModel
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import gallenor.SkedgoApi
import io.reactivex.rxjava3.functions.BiFunction
import org.koin.core.parameter.ParametersHolder
import productlist.nav.ProductItem
import org.koin.core.scope.Scope

/**
 * The app's own shared lambda class: many small lambdas that capture nothing, picked by [kind]
 * (the build put the class in this package; Stripe has no such class). It serves as a Koin
 * definition (Scope, ParametersHolder), as an Rx combiner of two values and as a window-insets
 * listener that pads a view.
 *
 * Kinds written here: 9, 14 and 23 (registered types nothing calls), 17 and 22 (the agencies' and alerts'
 * databases), 21 (padding), 24 (Skedgo API), 25 (ad-free combiner), 26 (the ads initializer), 27 (Stripe),
 * 28 (the payment configuration under the Stripe key qualifier), 29 (the journey providers), and the
 * combiners 16 and 18 (the product lists' rows).
 */
class e_2(val kind: Int) :
    (Scope, ParametersHolder) -> Any,
    BiFunction<Any, Any, Any>,
    OnApplyWindowInsetsListener {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // Skedgo routing service. Each call passes the full routing URL, so the base URL only
        // has to be a valid one: the configured Skedgo endpoint.
        24 -> scope.get<RetrofitFactory>().create({ scope.get<SkedgoConfig>().skedgoBaseUrl }, SkedgoApi::class) {
            pair = Pair("Skedgo Api", BodyLoggingConfig.body)
        }
        // The agencies' Room database (the feature module's AgencyRoomDatabase), named like the app's other stores.
        17 -> androidx.room.Room.databaseBuilder(scope.get<Context>(), AgencyRoomDatabase::class.java, "UTAgencyDB")
            .fallbackToDestructiveMigration()
            .build()
        // The alerts' Room database (the alerts feature module's AlertsRoomDatabase).
        22 -> androidx.room.Room.databaseBuilder(scope.get<Context>(), AlertsRoomDatabase::class.java, "UTAlertsDB")
            .fallbackToDestructiveMigration()
            .build()
        // Registered types whose members nothing calls: plain instances of them.
        9 -> object : AdsConfig {}
        14 -> object : ServiceStatusMonitor {}
        23 -> object : AlertFeedback {}
        // The ads library's one initialization manager.
        26 -> AdsInitializer.instance()
        // The journey providers the planner picks from: the module's ProviderList.
        29 -> object : ProviderHolder {
            override val providerList: ProviderList get() = scope.get()
        }
        27 -> Stripe(scope.get<Context>(), scope.get<StripeConfig>().stripeApiKey)
        // The publishable key the card screens read through PaymentConfiguration.getInstance.
        28 -> {
            val context = scope.get<Context>()
            PaymentConfiguration.init(context, scope.get<StripeConfig>().stripeApiKey)
            PaymentConfiguration.getInstance(context)
        }
        else -> throw IllegalArgumentException("e_2: no definition of kind $kind")
    }

    override fun apply(first: Any, second: Any): Any = when (kind) {
        // Ads are off when an ad-free purchase or an active subscription is found.
        // The product list's filtered products (DispatchFunction 23's pair with the filters) as rows, open where their
        // id is among the expanded products (ResultCombiner.SUCCESS_MAPPER's pair).
        16 -> (first as Pair<*, *>).let { (products, filters) ->
            (products as List<ProductModel>).map { ProductItem(it, it.id in (second as List<*>)) } to filters
        }
        // The variants list's rows: the queried product's variants, then the products picked so far.
        18 -> (first as List<*>) + (second as List<*>)
        25 -> (first as Boolean) || (second as Boolean)
        else -> throw IllegalArgumentException("e_2: no combiner of kind $kind")
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // The app bar is padded down by the status bar height; the insets pass on unchanged.
            21 -> view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            else -> throw IllegalArgumentException("e_2: no insets listener of kind $kind")
        }
        return insets
    }
}
