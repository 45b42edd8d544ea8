/*
 * Builds values on demand for many callers: an integer id picks a branch, and target is cast to
 * the type that branch needs. Callers wrap an instance in lazy, as TicketInfoAdapter does with id
 * 0, so the branch runs once and the Lazy caches its result. Some branches build data such as
 * filters, categories, configs, DAOs or view lists; others only act on target and return Unit. An
 * id paired with the wrong target type throws ClassCastException, and any id outside 0 to 23
 * reaches the last branch, which expects a SavedStateHandle.
 */
package app.ticketinfo

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.agencies.query.CustomLocationDao
import app.result.BasketResult
import app.config2.ClientConfigSource
import app.config3.GoogleAuthConfig
import app.icons.IconManager
import app.gallenor.SkedgoJourneyPlanService
import app.keys.ViewModelKey
import productlist.nav.ProductAdapter
import itemviews.ActiveTicketItemViews as LoggingService
import app.nav.destinations.OnboardingManager
import app.payment2.PaymentViewModelBase
import customlocations.CustomLocationFiltersUseCaseImpl
import app.placesdb.PlacesDao
import app.providers.ProviderConfigHolder
import app.recycler.TicketViewHolder
import kotlinx.serialization.descriptors.SerialDescriptor
import app.serialization.internal.DescriptorHashing
import app.serialization.internal.typeParameterDescriptors
import app.stops.NearbyStopsViewModel
import app.settings.rate
import app.settings.distance
import app.support.DispatchHolder
import app.wallet.tickets.TicketViewHolder as TicketClickHandler
import app.userdetails.UserDetailsState
import app.util2.LiveDataUtils as IconResolver
import app.util2.IntentLauncher
import app.util2.LiveDataUtils
import app.util2.createZoneAware
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyRoomDatabase_Impl
import co.zenbevo.android.lib.barcode_scanner.hextag.HexTagValidation
import co.zenbevo.android.lib.journey_planning.skedgo.config.json.SkedgoProviderConfig
import co.zenbevo.android.lib.json_utx.JsonDefaults as JsonProvider
import co.zenbevo.android.lib.payment.paypal.impl.PayPalPaymentActivity
import co.zenbevo.android.lib.search_api.place.impl.room.ZenbeVoPlacesRoomStore_Impl
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.stripe.android.analytics.SessionSavedStateHandler
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import travel.ticketless.app.activities.purchase.productVariants.ProductVariantsFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationCategory
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase

// Shared provider; id selects which value is produced for target.
class ProviderLambda(
    private val id: Int,
    private val target: Any
) : () -> Any? {
    /**
     * Nothing is cached here: each call reruns the selected branch, so a branch with side effects
     * repeats its action on every invoke.
     */
    override operator fun invoke(): Any? = when (id) {
        0 -> {
            val adapter = target as TicketInfoAdapter
            val ticketFilterConfig = adapter.settings.defaultTicketFilter
            // Splitting on both comma and space lets "start, price" and "start price" parse alike.
            // The empty piece between the comma and the space, and any unknown name, map to null
            // and are dropped, giving {TicketFilterStart, TicketFilterPrice}.
            val filters = ticketFilterConfig.split(',', ' ').mapNotNull {
                when (it) {
                    "start" -> TicketFilter.TicketFilterStart
                    "expiry" -> TicketFilter.TicketFilterExpiry
                    "price" -> TicketFilter.TicketFilterPrice
                    "passenger" -> TicketFilter.TicketFilterPassenger
                    "priceLevel" -> TicketFilter.TicketFilterPriceLevel
                    "productCode" -> TicketFilter.TicketFilterProductCode
                    "journey" -> TicketFilter.TicketFilterJourney
                    "zones" -> TicketFilter.TicketFilterZones
                    "all" -> TicketFilter.TicketFilterAll
                    "none" -> TicketFilter.TicketFilterNone
                    else -> null
                }
            }
            // Without any known filter every row is shown
            if (filters.isNotEmpty()) filters.toSet() else setOf(TicketFilter.TicketFilterAll)
        }
        1 -> {
            val descriptor = target as SerialDescriptor
            // Hashes the descriptor together with the descriptors of its type parameters.
            DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameterDescriptors)
        }
        2 -> {
            val repository = target as CustomLocationFiltersUseCaseImpl
            // The resource categories and the default category are produced only when the client
            // enables custom locations; otherwise the result is an empty list.
            if ((repository.settingsProvider as ClientConfigSource).client.isCustomLocationsEnabled) {
                val categories = try {
                    JsonProvider.json.decodeFromString(
                        ListSerializer(
                            CustomLocationCategory.serializer()
                        ), repository.context.getString(R.string.custom_location_categories)
                    )
                } catch (exception: SerializationException) {
                    // Malformed category JSON yields no resource categories instead of failing,
                    // and the default category is still appended below.
                    emptyList<CustomLocationCategory>()
                }
                // plus returns a new list with the default category last, so two decoded
                // categories give three entries.
                categories.plus(
                    CustomLocationCategory(
                        "category_default",
                        "custom_location_default",
                        "custom_location_filters_default"
                    )
                )
            } else {
                emptyList<CustomLocationCategory>()
            }
        }
        3 -> {
            val holder = target as ProviderConfigHolder
            val context: Context = holder.context
            val googleAuthConfig: GoogleAuthConfig = holder.dependencies.googleAuthConfig

            // Default sign-in plus a server auth code for the configured client id and the e-mail scope
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(googleAuthConfig.authGoogleAuthCode)
                .requestEmail()
                .build()

            // The served library's client for these options (its sign-in API, results mapped on the main thread)
            GoogleSignIn.getClient(context, options)
        }
        4 -> {
            val fragment = target as HexTagValidationFragment
            (fragment.settings as ClientConfigSource).client.hexTagValidationConfig().let {
                // The client config holds Base64 text that decodes to UTF-8 JSON for
                // HexTagValidation. Neither the Base64 step nor the JSON step is caught here, so a
                // bad config throws to whoever reads the value.
                Base64.decode(it, Base64.DEFAULT)
            }.let {
                String(it, Charsets.UTF_8)
            }.let {
                JsonProvider.json.decodeFromString(HexTagValidation.serializer(), it)
            }
        }
        5 -> {
            val datePickerMonth = target as DatePickerMonth
            // Gives the first instant of the selected month: day 1 at 00:00:00.000 in the device's
            // default zone. A month value outside 1 to 12 makes ZonedDateTime.of throw
            // DateTimeException.
            ZonedDateTime.of(
                datePickerMonth.year.value,
                datePickerMonth.month.value,
                1,
                0,
                0,
                0,
                0,
                ZoneId.systemDefault()
            )
        }
        6 -> {
            val fragment = target as SearchFragment
            // parentFragmentManager throws when the fragment is not added, and popBackStack throws
            // once state is saved, so both conditions are checked. The query is cleared only when
            // the pop actually happens.
            if (fragment.isAdded && !fragment.parentFragmentManager.isStateSaved) {
                fragment.parentFragmentManager.popBackStack()
                fragment.searchViewModel.clearQuery()
            }
            Unit
        }
        7 -> {
            val viewModel = target as NearbyStopsViewModel
            val rate = viewModel.settings.rate().toDouble()
            val distance = viewModel.settings.distance()
            // Multiplies rate by distance as a Double, so rate 2 and distance 500 give 1000.0.
            rate * distance.toDouble()
        }
        8 -> {
            IconResolver.loadDrawable(R.drawable.toll_sign, (target as ProductAdapter).context)
        }
        // Reads the integer resource and widens it to Long.
        9 -> {
            (target as ProductVariantsFragment).resources.getInteger(R.integer.local_tickets_warning_before_expiry_interval).toLong()
        }
        10 -> {
            val manager = target as OnboardingManager
            manager.repository.createZoneAware(
                manager.clock
            )
        }
        11 -> {
            // Each invoke creates a new DAO over the given database.
            PlacesDao(target as ZenbeVoPlacesRoomStore_Impl)
        }
        12 -> {
            CustomLocationDao(target as AgencyRoomDatabase_Impl)
        }
        13 -> {
            // Entries are keyed by their ViewModelKey.key. associateBy keeps the last entry for a
            // duplicate key, and an entry that is not a ViewModelKey throws ClassCastException.
            val iconManager = target as IconManager
            (iconManager.settings.entries.value as Iterable<*>).associateBy { (it as ViewModelKey).key }
        }
        // postValue delivers Loaded on the main thread later, so observers do not see it during
        // this call.
        14 -> {
            (target as UserDetailsState).viewState.postValue(UserDetailsState.Loaded)
            Unit
        }
        15 -> {
            // Keeps the supported ticketing types that match the store's current selection, in
            // their configured order; if none match, the list is empty.
            val store = target as TicketingTypeStore
            ((store.settingsProvider as ClientConfigSource).client.supportedTicketingTypes as Iterable<*>).filter {
                (it as TicketingTypeUseCase.TicketingType).matches(store.selection)
            }
        }
        // Posts AlertsLoading with a null argument to purchaseResult, and observers receive it on
        // the main thread.
        16 -> {
            (target as PaymentViewModelBase).purchaseResult.postValue(
                BasketResult.AlertsLoading(
                    null
                )
            )
            Unit
        }
        17 -> {
            val holder = target as DispatchHolder
            // The list holds the refresh view first, then the recycler view.
            listOf<View>(holder.getRefreshView(), holder.getRecyclerView())
        }
        18 -> {
            val activity = target as PayPalPaymentActivity
            // 0 is Activity.RESULT_CANCELED, so the launching screen sees the PayPal activity as
            // cancelled when it closes.
            activity.setResult(0)
            activity.finish()
            Unit
        }
        19 -> {
            val service = target as LoggingService
            // Holds the same pair as id 17, plus the empty-state root as the third view.
            listOf<View>(service.getRefreshView(), service.getRecyclerView(), service.binding.emptyState.root)
        }
        20 -> {
            (target as TicketViewHolder).binding.secondTicketView.primaryButton.performClick()
            Unit
        }
        21 -> {
            (target as TicketClickHandler).binding.firstTicketView.primaryButton.performClick()
            Unit
        }
        22 -> {
            val service = target as SkedgoJourneyPlanService
            // A null result comes either from JSON null in the skedgo_config resource or from a
            // SerializationException; the caller cannot tell which.
            val decodeFromString = try {
                JsonProvider.json.decodeFromString(
                    SkedgoProviderConfig.serializer().nullable, service.context.getString(
                        R.string.skedgo_config
                    )
                )
            } catch (exception: SerializationException) {
                null
            }

            decodeFromString
        }
        // context is null when the fragment is detached, so the result is then null instead of a
        // Boolean.
        23 -> {
            (target as LanveNoMapFragment).context?.let {
                IntentLauncher.isLocationEnabled(it)
            }
        }
        else -> {
            // Body of SessionSavedStateHandler.attachTo's close lambda; the served clearSession is private.
            SessionSavedStateHandler::class.java.getDeclaredMethod("clearSession", SavedStateHandle::class.java)
                .apply { isAccessible = true }
                .invoke(SessionSavedStateHandler, target as SavedStateHandle)
            Unit
        }
    }
}
