/*
 * Turns one argument into a case-specific result, with the case fixed by the caseId given at
 * construction. invoke casts its argument to the type that case expects, so a wrong type throws
 * ClassCastException. Several cases build view binding objects by finding required children under
 * an inflated root. Others add secondary types to Koin bean definitions, and case 15 registers the
 * trip history scope, using cases 16 to 18 as the option callbacks for its definitions. The
 * remaining cases return tab keys, labels and flags from ScreenRoutes or OnboardingManager.
 */
package app.checkout

import alerts.AlertsNotifier
import alerts.AlertsRepository
import app.alerts.viewmodel.AlertsViewModel
import app.alerts.di.IconManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ConstraintRecyclerBinding
import travel.ticketless.app.databinding.FragmentSearchHistoryBinding
import travel.ticketless.app.databinding.FragmentSearchIdleBinding
import travel.ticketless.app.databinding.FragmentSearchResultsBinding
import travel.ticketless.app.databinding.TripHistoryBinding
import bundle.BundleWrapper
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.tabs.TabLayout
import org.koin.core.definition.KoinDefinition
import di.definitions.ServiceFactory
import history.MainActionHandler
import app.trip.history.TripHistoryScreen
import app.trip.history.TripHistoryScreenBase
import app.trip.history.TripHistoryViewModelBase
import app.trip.history.TripsViewModel
import kotlin.reflect.KClass
import mapmarker.VehicleMarker
import org.koin.core.module.Module
import app.nav.destinations.OnboardingManager
import app.nav.destinations.ScreenRoutes
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import app.trip.history.TripHistoryPresenter
import org.koin.core.qualifier.TypeQualifier
import app.di.registration.DefinitionRegistrar as DefinitionRegistry
import app.di3.register
import app.di.scopes
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.activities.triphistory.TripHistoryActivity
import travel.ticketless.app.activities.triphistory.TripHistoryFragment
import travel.ticketless.app.activities.triphistory.TripHistoryFragmentFactory
import travel.ticketless.app.activities.triphistory.TripHistoryActivityScopeFactory
import travel.ticketless.app.activities.triphistory.TripHistoryScreenFactory
import travel.ticketless.app.activities.triphistory.TripHistoryViewModelFactory
import travel.ticketless.app.ui.views.InlineErrorView
import app.util2.ApiCallbackHelpers
import app.util2.ViewFinder
import app.util2.capitalize
import app.util2.TicketlessPrefs.Companion.getPreferences
import app.util2.TicketlessPrefs.Companion.hasSingleVersion

// Shared callbacks selected by caseId: view binders, definition options and navigation tab values
internal class BindingFactory(val caseId: Int) : (Any?) -> Any?
{
	/**
	 * The when is the return value, so branches that only have side effects end with Unit to give
	 * invoke a result.
	 */
	override fun invoke(o: Any?): Any? = when (caseId)
	{
		// Cases 0 and 1 both return the string passed through the app.util2 capitalize extension.
		0 -> (o as String).capitalize()
		1 -> (o as String).capitalize()
		// Builds a ConstraintRecyclerBinding. If no child has this ID it throws
		// NullPointerException naming the resource, and a root that is not a ConstraintLayout
		// fails the cast.
		2 -> (o as View).run {
			val recycler = ViewFinder.findChildViewById(this, 2131362647) as RecyclerView?
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362647))
			ConstraintRecyclerBinding(this as ConstraintLayout, recycler)
		}
		3 -> {
			// Only checks that the argument is a List; anything else throws ClassCastException,
			// and the result is Unit.
			o as List<*>
			Unit
		}
		// Cases 4 and 5 extract the id field of a travel token or a vehicle marker.
		4 -> (o as TravelToken).travelTokenId
		5 -> (o as VehicleMarker).id
		// Adding a secondary type lets Koin also resolve this definition under that type; case 7
		// does the same for AlertsViewModel.
		6 -> (o as BeanDefinition<*>).run { secondaryTypes += AlertsRepository::class }
		7 -> (o as BeanDefinition<*>).run { secondaryTypes += AlertsViewModel::class }
		8 -> (o as BeanDefinition<*>).run {
			// Flags the definition through ModuleInternals, then adds IconManager and
			// AlertsNotifier as secondary types in one call.
			app.di.registration.ModuleInternals.setCreatedAtStart(this)
			ApiCallbackHelpers.addSecondaryTypes(this, listOf(IconManager::class, AlertsNotifier::class))
			Unit
		}
		// Returns the argument unchanged, but a non-String throws ClassCastException.
		9 -> (o as String)
		// Each binder reports the first required child view that is missing
		10 -> (o as View).run {
			// id always holds the ID looked up most recently, so the throw names the first missing
			// child. For example, if the error view exists but the list does not, id is 2131362932
			// when the exception is built.
			var id = 2131362338
			val errorView = ViewFinder.findChildViewById(this, 2131362338) as InlineErrorView?
			if (errorView != null)
			{
				id = 2131362932
				val recycler = ViewFinder.findChildViewById(this, 2131362932) as RecyclerView?
				if (recycler != null)
				{
					// The extra historyList lookup uses !!, so if that view is absent it throws a
					// NullPointerException without the resource name.
					return@run FragmentSearchHistoryBinding(this as ConstraintLayout, errorView, recycler, ViewFinder.findChildViewById<RecyclerView>(this, travel.ticketless.app.R.id.historyList)!!)
				}
			}
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
		}
		11 -> (o as View).run {
			var id = 2131362455
			val group = ViewFinder.findChildViewById(this, 2131362455) as Group?
			if (group != null)
			{
				id = 2131362537
				// The divider is only checked for presence; it is not passed to the binding.
				if ((ViewFinder.findChildViewById(this, 2131362537) as MaterialDivider?) != null)
				{
					id = 2131362831
					val pager = ViewFinder.findChildViewById(this, 2131362831) as ViewPager2?
					if (pager != null)
					{
						id = 2131363179
						val tabs = ViewFinder.findChildViewById(this, 2131363179) as TabLayout?
						if (tabs != null)
						{
							// The root must be a ConstraintLayout, or the cast throws.
							return@run FragmentSearchIdleBinding(this as ConstraintLayout, group, pager, tabs)
						}
					}
				}
			}
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
		}
		12 -> (o as View).run {
			var id = 2131362131
			val container = ViewFinder.findChildViewById(this, 2131362131) as FragmentContainerView?
			if (container != null)
			{
				id = 2131362337
				val errorView = ViewFinder.findChildViewById(this, 2131362337) as InlineErrorView?
				if (errorView != null)
				{
					id = 2131362934
					val recycler = ViewFinder.findChildViewById(this, 2131362934) as RecyclerView?
					if (recycler != null)
					{
						// The root must be a FrameLayout. The three R.id lookups use !!, so a
						// missing one throws without the resource-name message.
						return@run FragmentSearchResultsBinding(this as FrameLayout, container, errorView, recycler, ViewFinder.findChildViewById<FrameLayout>(this, travel.ticketless.app.R.id.historyContainer)!!, ViewFinder.findChildViewById<RecyclerView>(this, travel.ticketless.app.R.id.resultsList)!!, ViewFinder.findChildViewById<InlineErrorView>(this, travel.ticketless.app.R.id.listErrorView)!!)
					}
				}
			}
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
		}
		13 -> {
			(o as BundleWrapper).putString("menu", "journeys")
			Unit
		}
		14 -> (o as View).run {
			var id = 2131362091
			val composeView = ViewFinder.findChildViewById(this, 2131362091) as ComposeView?
			if (composeView != null)
			{
				id = 2131363373
				val toolbar = ViewFinder.findChildViewById(this, 2131363373) as MaterialToolbar?
				if (toolbar != null)
				{
					// The root must be a LinearLayout for this binding.
					return@run TripHistoryBinding(this as LinearLayout, composeView, toolbar)
				}
			}
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
		}
		// Trip history scope: view model, fragment and two scoped definitions
		15 -> (o as Module).run {
			// All four definitions share this qualifier, so they resolve only inside the
			// TripHistoryActivity scope.
			val scopeQualifier = TypeQualifier(TripHistoryActivity::class)
			val viewModelOptions = BindingFactory(16)
			val viewModelDefinition = TripHistoryViewModelFactory()
			val factoryKind = Kind.Factory
			val noSecondaryTypes: List<KClass<*>> = emptyList()
			// Factory kind gives a new view model for each request, while the presenter and screen
			// below are Scoped, with one instance per scope.
			val viewModelFactory = DefinitionRegistry.registerFactory(
				BeanDefinition(scopeQualifier, TripHistoryViewModelBase::class, null, viewModelDefinition, factoryKind, noSecondaryTypes), this)
			// Case 16 is the options callback here, and it adds TripsViewModel as a secondary
			// type.
			ApiCallbackHelpers.applyOptions(KoinDefinition(this, viewModelFactory), viewModelOptions)
			val fragmentDefinition = TripHistoryFragmentFactory()
			val fragmentBean = BeanDefinition(scopeQualifier, TripHistoryFragment::class, null, fragmentDefinition, factoryKind, noSecondaryTypes)
			// The fragment is registered with no options callback, so it gets no secondary types.
			register(ServiceFactory(fragmentBean))
			val presenterOptions = BindingFactory(17)
			val presenterDefinition = TripHistoryActivityScopeFactory()
			val scopedKind = Kind.Scoped
			val presenterFactory = DefinitionRegistry.registerScoped(
				BeanDefinition(scopeQualifier, TripHistoryPresenter::class, null, presenterDefinition, scopedKind, noSecondaryTypes), this)
			// Case 17 adds MainActionHandler, and case 18 below adds TripHistoryScreenBase for the
			// screen.
			ApiCallbackHelpers.applyOptions(KoinDefinition(this, presenterFactory), presenterOptions)
			val screenOptions = BindingFactory(18)
			val screenDefinition = TripHistoryScreenFactory()
			val screenFactory = DefinitionRegistry.registerScoped(
				BeanDefinition(scopeQualifier, TripHistoryScreen::class, null, screenDefinition, scopedKind, noSecondaryTypes), this)
			ApiCallbackHelpers.applyOptions(KoinDefinition(this, screenFactory), screenOptions)
			// Adds the qualifier to the module's scope set alongside the definitions registered
			// above.
			scopes.add(scopeQualifier)
			Unit
		}
		16 -> (o as BeanDefinition<*>).run { secondaryTypes += TripsViewModel::class }
		17 -> (o as BeanDefinition<*>).run { secondaryTypes += MainActionHandler::class }
		18 -> (o as BeanDefinition<*>).run { secondaryTypes += TripHistoryScreenBase::class }
		// Cases 19 to 21 and 24 to 25 ignore the route after the type check and return fixed
		// values: true, an empty list or a tab key.
		19 -> {
			o as ScreenRoutes
			true
		}
		20 -> {
			o as ScreenRoutes
			emptyList<Any>()
		}
		21 -> {
			o as ScreenRoutes
			"inbox_tab_wallet"
		}
		// The label depends on the tickets_tab_bottom_nav flag read from prefs; case 23 picks from
		// a different pair of strings on the same flag.
		22 -> (o as OnboardingManager).run { context.getString(if (readFlag(prefs, "tickets_tab_bottom_nav")) 2132019270 else 2132019267) }
		23 -> (o as OnboardingManager).run { context.getString(if (readFlag(prefs, "tickets_tab_bottom_nav")) 2132019268 else 2132019269) }
		24 -> {
			o as ScreenRoutes
			"tickets_tab_bottom_nav"
		}
		25 -> {
			o as ScreenRoutes
			"journey_plan"
		}
		// Returns hasSingleVersion applied to the preferences from the manager's context.
		26 -> (o as OnboardingManager).context.let { hasSingleVersion(getPreferences(it)) }
		// Cases 27 and 28 return fixed strings from the manager's context.
		27 -> (o as OnboardingManager).context.getString(2132018389)
		28 -> (o as OnboardingManager).context.getString(2132018388)
		else -> {
			// Every caseId without a branch, whether below 0 or above 28, lands here and must
			// receive a ScreenRoutes.
			o as ScreenRoutes
			"live_monitoring"
		}
	}
}
