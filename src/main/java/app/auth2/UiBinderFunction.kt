/*
 * Bundles many unrelated callbacks behind one integer switch, so a single class can serve as each
 * of them. Most branches append a type to a Koin BeanDefinition's secondaryTypes, so the
 * definition can also be resolved as that type. Other branches configure a JsonBuilder, build view
 * bindings by looking up required children and throwing on any that are missing, or fill a Koin
 * Module with a set of activity-scoped definitions. The module branches call back into this class
 * with further indices (9 uses 10 to 12, and 16 uses 17 and 18), so those pairings must stay in
 * step when indices change.
 */
package app.auth2

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.auth.di.KoinDefinitions
import org.koin.core.definition.KoinDefinition
import app.dialog.DialogManager
import app.gift.ui.GiftTicketErrorMapper
import app.gift.ui.GiftTicketViewModel
import app.gift.ui.TicketErrorMapper
import app.main.handlers.FavouriteStopListCallbacks
import app.painterstate.ResultState
import app.settings.AppSettings
import app.ui.binding.ConstraintToolbarBinding
import app.ui.binding.ScrollComposeBinding
import app.ui.wiring.MapCallbacks
import app.ui.wiring.MapCameraHandler
import app.ui.wiring.MapInteractionHandler
import app.ui.wiring.MapQueryHandler
import app.ui.wiring.MapMarkerHandler
import app.ui.wiring.MapOverlayCallbacks
import app.ui.wiring.MapStateHandler
import app.ui.wiring.MapViewportHandler
import app.util2.ViewFinder
import travel.ticketless.app.databinding.CreateAccountBinding
import travel.ticketless.app.databinding.CreatePasswordBinding
import travel.ticketless.app.databinding.FavouriteStopBinding
import app.util2.configureDefinition
import org.koin.core.qualifier.TypeQualifier
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.Unit
import di.definitions.ServiceFactory
import favourites.viewmodel.BaseFavouritesViewModel
import favourites.viewmodel.FavouriteStopListAdapterFactory
import favourites.viewmodel.FavouriteStopNavigator
import favourites.viewmodel.FavouriteStopPresenter
import favourites.viewmodel.FavouritesViewModel
import app.di.append
import app.di.factoryInstance
import app.di.register
import app.di.scopedInstance
import app.di.scopes
import app.agency.EmptyState
import app.crypto.TokenRemovalHandler
import kotlinx.serialization.json.JsonBuilder
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import androidx.compose.ui.layout.Placeable.PlacementScope
import travel.ticketless.app.R
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListActivity
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopFragmentFactory
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListFragment
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopPresenterFactory
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopScopedFactory
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopViewModelFactory
import travel.ticketless.app.activities.gift.GiftTicketActivity
import travel.ticketless.app.activities.gift.giftTicketErrorMapperDefinition
import travel.ticketless.app.activities.gift.giftTicketViewModelDefinition
import travel.ticketless.app.ui.views.InlineErrorView

// A Function1 whose behaviour is picked by [index]: Koin definition options,
// view binders and Koin module builders.
class UiBinderFunction(val index: Int) : Function1<Any?, Any?> {
  /**
   * The meaning of p1 depends on index, and an argument of the wrong type fails its cast with
   * ClassCastException. The result is Unit for configuration branches and a binding object for
   * view branches. Branches 14 and 21 return a Boolean, branch 6 returns its input, and branch 13
   * returns the apiConfig result.
   */
  override fun invoke(p1: Any?): Any? = when (index) {
    // Replaces secondaryTypes with a new list that also holds EmptyState, letting Koin bind this
    // definition under that type as well as its primary one. Branches 1 to 3, 10 to 12, 17, 18 and
    // 22 onward follow the same pattern with other types.
    0 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + EmptyState::class; Unit }
    1 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + TokenRemovalHandler::class; Unit }
    2 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + ForgotPasswordCoordinator::class; Unit }
    3 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + SusiEventSink::class; Unit }
    // ignoreUnknownKeys lets decoding skip JSON properties the target class does not declare, and
    // isLenient accepts relaxed syntax such as unquoted strings.
    4 -> { val b = p1 as JsonBuilder; b.ignoreUnknownKeys = true; b.isLenient = true; Unit }
    // The scope is cast, with null allowed, and is otherwise unused; the branch returns Unit.
    5 -> { val b = p1 as PlacementScope?; Unit }
    // Returns the argument unchanged, null included; the cast only checks that a non-null value is
    // a ResultState.
    6 -> { val s = p1 as ResultState?; s }
    // Binds the FavouriteStopListActivity layout; the fragment container is
    // only checked for presence.
    7 -> {
      val view = p1 as View
      // Each lookup searches the children of view for the ID. On failure, the message uses
      // getResourceName so that it names the missing ID rather than giving its number.
      val toolbar = ViewFinder.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}")
      ViewFinder.findChildViewById<FragmentContainerView>(view, R.id.mapContainer)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.mapContainer)}")
      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // after the child lookups have passed.
      ConstraintToolbarBinding(
        view as ConstraintLayout,
        toolbar,
      )
    }
    // Binds the FavouriteStopListFragment layout.
    8 -> {
      val view = p1 as View
      // Lookups run in this order, so when several views are missing the error names errorLayout
      // first.
      val errorView = ViewFinder.findChildViewById<InlineErrorView>(view, R.id.errorLayout)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.errorLayout)}")
      val progressBar = ViewFinder.findChildViewById<MaterialProgressBar>(view, R.id.progressBar)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progressBar)}")
      val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, R.id.alerts_progress)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.alerts_progress)}")
      // Arguments go in the binding's order (root, list, progress, error), which is the reverse of
      // the lookup order, so positions must not be matched to lookups.
      FavouriteStopBinding(
        view as ConstraintLayout,
        recyclerView,
        progressBar,
        errorView,
      )
    }
    // Koin module for the FavouriteStopListActivity scope.
    9 -> {
      val module = p1 as Module
      // Every definition below is tied to this qualifier, so each belongs to the
      // FavouriteStopListActivity scope rather than the root scope.
      val activityScope = TypeQualifier(FavouriteStopListActivity::class)
      // The fragment definition is appended through ServiceFactory and gets no configureDefinition
      // call, so it keeps an empty secondaryTypes list.
      val definition = BeanDefinition(
        activityScope,
        FavouriteStopListFragment::class,
        qualifier = null,
        definition = FavouriteStopFragmentFactory(),
        kind = Kind.Factory,
        secondaryTypes = emptyList(),
      )
      module.append(ServiceFactory(definition))
      // Factory kind creates a new view model on each request. UiBinderFunction(10), passed to
      // configureDefinition, is the branch that adds BaseFavouritesViewModel to its secondary
      // types.
      KoinDefinition(
        module,
        BeanDefinition(
          activityScope,
          FavouritesViewModel::class,
          qualifier = null,
          definition = FavouriteStopViewModelFactory(),
          kind = Kind.Factory,
          secondaryTypes = emptyList(),
        ).factoryInstance(module),
      ).configureDefinition(UiBinderFunction(10))
      // Branch 11 adds FavouriteStopListAdapterFactory, so the presenter definition also answers
      // for that type.
      KoinDefinition(
        module,
        BeanDefinition(
          activityScope,
          FavouriteStopPresenter::class,
          qualifier = null,
          definition = FavouriteStopPresenterFactory(),
          kind = Kind.Factory,
          secondaryTypes = emptyList(),
        ).factoryInstance(module),
      ).configureDefinition(UiBinderFunction(11))
      // Scoped kind with scopedInstance keeps one callbacks instance per activity scope instance,
      // unlike the factories above; branch 12 adds FavouriteStopNavigator.
      KoinDefinition(
        module,
        BeanDefinition(
          activityScope,
          FavouriteStopListCallbacks::class,
          qualifier = null,
          definition = FavouriteStopScopedFactory(),
          kind = Kind.Scoped,
          secondaryTypes = emptyList(),
        ).scopedInstance(module),
      ).configureDefinition(UiBinderFunction(12))
      // Records the activity qualifier in the module's scopes after all of its definitions have
      // been added.
      module.scopes.add(activityScope)
      Unit
    }
    // Used by branch 9 for the FavouritesViewModel definition.
    10 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + BaseFavouritesViewModel::class; Unit }
    // Used by branch 9 for the presenter definition.
    11 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + FavouriteStopListAdapterFactory::class; Unit }
    // Used by branch 9 for the scoped callbacks definition.
    12 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + FavouriteStopNavigator::class; Unit }
    // Returns whatever apiConfig yields for the given settings; the settings are not used in any
    // other way here.
    13 -> { val s = p1 as AppSettings; s.apiConfig() }
    // 6 matches EditorInfo.IME_ACTION_DONE.
    14 -> {
      val response = p1 as Int
      // Yields a Boolean: true only for that action code and false for any other value, such as 0.
      response == 6
    }
    // Binds the CreateAccountFragment layout; the image view is only checked
    // for presence.
    15 -> {
      val view = p1 as View
      // The root cast happens before any lookup here, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-view error can be reported.
      val root = view as FrameLayout
      val fullNameEditText = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.fullNameEditText)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fullNameEditText)}")
      val fullNameLayout = ViewFinder.findChildViewById<TextInputLayout>(view, R.id.fullNameLayout)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fullNameLayout)}")
      val emailEditText = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.emailEditText)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.emailEditText)}")
      val emailLayout = ViewFinder.findChildViewById<TextInputLayout>(view, R.id.emailLayout)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.emailLayout)}")
      val phoneEditText = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.phoneEditText)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.phoneEditText)}")
      val phoneLayout = ViewFinder.findChildViewById<TextInputLayout>(view, R.id.phoneLayout)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.phoneLayout)}")
      // The continueButton ID is also looked up by the CreatePassword binder in branch 20.
      val button = ViewFinder.findChildViewById<MaterialButton>(view, R.id.continueButton)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.continueButton)}")
      ViewFinder.findChildViewById<ImageView>(view, R.id.privacyCloseImageView)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.privacyCloseImageView)}")
      // root is passed twice, filling both the first and second constructor parameters.
      CreateAccountBinding(
        root,
        root,
        fullNameEditText,
        fullNameLayout,
        emailEditText,
        emailLayout,
        phoneEditText,
        phoneLayout,
        button,
      )
    }
    // Koin module for the GiftTicketActivity scope.
    16 -> {
      val module = p1 as Module
      // Scope key for the three GiftTicketActivity definitions below.
      val activityScope = TypeQualifier(GiftTicketActivity::class)
      // Creates a new view model per request; branch 17 adds GiftTicketViewModel itself to the
      // secondary types.
      KoinDefinition(
        module,
        BeanDefinition(
          activityScope,
          GiftTicketViewModel::class,
          qualifier = null,
          definition = giftTicketViewModelDefinition,
          kind = Kind.Factory,
          secondaryTypes = emptyList(),
        ).factoryInstance(module),
      ).configureDefinition(UiBinderFunction(17))
      // Keeps one error mapper per scope instance; branch 18 lets it also be resolved as
      // TicketErrorMapper.
      KoinDefinition(
        module,
        BeanDefinition(
          activityScope,
          GiftTicketErrorMapper::class,
          qualifier = null,
          definition = giftTicketErrorMapperDefinition,
          kind = Kind.Scoped,
          secondaryTypes = emptyList(),
        ).scopedInstance(module),
      ).configureDefinition(UiBinderFunction(18))
      // The DialogManager definition is registered with register(module) and built by
      // KoinDefinitions(17). It has no configureDefinition step, so no secondary types are added.
      BeanDefinition(
        activityScope,
        DialogManager::class,
        qualifier = null,
        definition = KoinDefinitions(17),
        kind = Kind.Scoped,
        secondaryTypes = emptyList(),
      ).register(module)
      // Added last, as in branch 9, once every definition in the scope has been registered.
      module.scopes.add(activityScope)
      Unit
    }
    // Used by branch 16 for the view model definition.
    17 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + GiftTicketViewModel::class; Unit }
    // Used by branch 16 for the error mapper definition.
    18 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + TicketErrorMapper::class; Unit }
    // Binds the MapLayersDialogFragment layout.
    19 -> {
      val view = p1 as View
      // The ComposeView is the only child looked up; the root must be a NestedScrollView, or the
      // cast on the next statement throws.
      val composeView = ViewFinder.findChildViewById<ComposeView>(view, R.id.mapCarouselComposeView)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.mapCarouselComposeView)}")
      ScrollComposeBinding(
        view as NestedScrollView,
        composeView,
      )
    }
    // Binds the CreatePasswordFragment layout; the image view is only checked
    // for presence.
    20 -> {
      val view = p1 as View
      // These two lookups run before the FrameLayout cast, so a missing error view is reported
      // even when the root type is also wrong.
      val errorText = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.createPasswordErrorText)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.createPasswordErrorText)}")
      val errorLayout = ViewFinder.findChildViewById<TextInputLayout>(view, R.id.createPasswordErrorLayout)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.createPasswordErrorLayout)}")
      val root = view as FrameLayout
      val passwordEditText = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.passwordEditText)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.passwordEditText)}")
      val passwordLayout = ViewFinder.findChildViewById<TextInputLayout>(view, R.id.passwordLayout)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.passwordLayout)}")
      val requirementsView = ViewFinder.findChildViewById<TextView>(view, R.id.passwordRequirementsTextView)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.passwordRequirementsTextView)}")
      val button = ViewFinder.findChildViewById<MaterialButton>(view, R.id.continueButton)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.continueButton)}")
      ViewFinder.findChildViewById<ImageView>(view, R.id.privacyCloseImageView)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.privacyCloseImageView)}")
      val checkBox = ViewFinder.findChildViewById<CheckBox>(view, R.id.largeTextViewCheckbox)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.largeTextViewCheckbox)}")
      val message = ViewFinder.findChildViewById<TextView>(view, R.id.largeTextViewMessage)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.largeTextViewMessage)}")
      // root fills both the first and fourth parameters; the remaining arguments follow lookup
      // order, leaving out the unused image view.
      CreatePasswordBinding(
        root,
        errorText,
        errorLayout,
        root,
        passwordEditText,
        passwordLayout,
        requirementsView,
        button,
        checkBox,
        message,
      )
    }
    // 6 matches EditorInfo.IME_ACTION_DONE.
    21 -> {
      val response = p1 as Int
      // Same check as branch 14, returning a Boolean.
      response == 6
    }
    // Branches 22 to 28 and the else branch each add one map handler type as a secondary type,
    // with the same list replacement as branch 0.
    22 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapStateHandler::class; Unit }
    23 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapMarkerHandler::class; Unit }
    24 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapCallbacks::class; Unit }
    25 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapCameraHandler::class; Unit }
    26 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapInteractionHandler::class; Unit }
    27 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapViewportHandler::class; Unit }
    28 -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapQueryHandler::class; Unit }
    else -> { val d = p1 as BeanDefinition<*>; d.secondaryTypes = d.secondaryTypes + MapOverlayCallbacks::class; Unit }
  }
}
