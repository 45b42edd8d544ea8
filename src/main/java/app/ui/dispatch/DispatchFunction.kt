/*
 * Implements one Function1 whose behaviour is chosen by the integer caseId, so a single class
 * stands in for many separate lambdas. Some cases bind a root View to a generated binding: they
 * look up each child id in a fixed order and throw at the first one that is absent. Other cases
 * fill a Koin Module with factory, scoped and singleton definitions for an activity scope or the
 * root scope. Small cases then adjust a BeanDefinition they are given, adding secondary types or a
 * qualifier. The module cases create new DispatchFunction instances with other case ids and pass
 * them as configuration blocks, so those ids must stay stable. The remaining cases log a sign-out
 * error, write a key into a bundle, or map a model to a value.
 */
package app.ui.dispatch

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.agency.AgencyUtils
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel as CustomLocation
import app.alerts.ui.Flows
import app.auth.di.KoinDefinitions
import kotlin.Unit
import app.di.createdAtStart
import app.di.scopes
import app.di.modules.addFactory
import org.koin.core.definition.KoinDefinition
import app.dialog.DialogManager
import app.logging.LogMessage
import app.logging.Logger2
import org.koin.core.module.Module
import scopes.CoreQualifiers
import app.session.SessionCache
import app.session.SessionStore
import travel.ticketless.app.databinding.ActiveTicketListBinding
import app.ui.binding.AppBarBinding
import travel.ticketless.app.databinding.RalteNoBinding
import travel.ticketless.app.databinding.PaymentMethodsBinding
import travel.ticketless.app.databinding.UserDetailsViewBinding
import travel.ticketless.app.databinding.WalletBinding
import app.util2.ApiCallbackHelpers
import app.util2.ViewFinder
import org.koin.core.qualifier.TypeQualifier
import app.userdetails.AlertState
import profile.UserDetailsStore as ConstructorMarker
import profile.UserDetailsViewModel as DailyTimeWindow
import app.userdetails.LoadedState
import app.payment2.PaymentDefinitionStore
import app.payment2.RalteNoUseCase
import app.payment2.PaymentFactories
import app.payment2.PaymentMethodStore
import app.payment2.PaymentMethodsUseCase
import app.payment2.PaymentMethodsViewModel
import app.payment2.PaymentSession
import app.payment2.PaymentMethodsScope
import paymentvault.PaymentVaultStore as PaymentVaultRepository
import app.payment2.PaymentViewModelBase
import app.payment.paypal.PayPalPaymentFlow
import app.payment.paypal.PayPalPaymentMethod
import app.payment.result.PaymentResultListener
import splash.SplashViewModel
import app.lifecycle.base.ViewModelBase
import handlers.PaymentVaultHandler as VaultPaymentSession
import bundle.BundleWrapper
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.payment.paypal.PayPalPaymentMethodWrapperFactory as payPalPaymentSingleOf
import co.zenbevo.android.lib.payment.paypal.PayPalPaymentMethodFactory as payPalPaymentSingleOfDefault
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Date
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.ScopedInstanceFactory
import ralteno.RalteNoAdapter
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.userDetails.UserDetailsActivity
import travel.ticketless.app.activities.userDetails.userDetailsScopedOf
import travel.ticketless.app.activities.userDetails.userDetailsViewModelOf
import travel.ticketless.app.activities.vault.PaymentVaultActivity
import travel.ticketless.app.activities.vault.RalteNoFactory as paymentVaultDefinitionsFactoryOf
import travel.ticketless.app.activities.vault.RalteNoFragmentLambda as paymentVaultDefinitionsFragmentOf
import travel.ticketless.app.activities.vault.PaymentMethodsFactory as paymentVaultMethodsFactoryOf
import travel.ticketless.app.activities.vault.PaymentMethodsFragmentLambda as paymentVaultMethodsFragmentOf
import travel.ticketless.app.activities.vault.PaymentVaultActivityScopedLambda as paymentVaultScopedOf1
import travel.ticketless.app.activities.vault.PaymentVaultStoreLambda as paymentVaultScopedOf2
import travel.ticketless.app.activities.vault.PaymentMethodsViewModelLambda as paymentVaultViewModelOf
import travel.ticketless.app.activities.vault.definitions.RalteNoFragment
import travel.ticketless.app.activities.vault.methods.PaymentMethodsAdapter
import travel.ticketless.app.activities.vault.methods.PaymentMethodsFragment
import travel.ticketless.app.ui.views.ExtendingButtonView
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.ui.views.PullToRefreshView
import travel.ticketless.app.ui.views.TicketBuyAgainView
import travel.ticketless.app.user.userViewModuleViewModelOf
import v1.DefinitionRegistrar

// One Function1 shared by view bindings, Koin module definitions and logging callbacks; caseId selects the body.
class DispatchFunction(val caseId: Int) : Function1<Any?, Any?> {

    /**
     * Secondary constructor that always selects case 25, the sign-out error logger. The view model
     * argument only picks this overload and is not stored, so the class named in the log is fixed
     * as SplashViewModel.
     */
    constructor(viewModel: SplashViewModel) : this(25)

    /**
     * Dispatches on caseId with a when. Every branch first casts value to the type it expects, so
     * a mismatched argument fails with ClassCastException before any work is done. Side-effect
     * cases return Unit, and lookup and binding cases return their result. Any caseId outside 0 to
     * 28, negatives included, falls through to the payment-methods binding in the else branch.
     */
    override fun invoke(value: Any?): Any? {
        // Kotlin's Unit singleton. It is returned by every branch that acts only through side
        // effects, so callers typed to a Unit-returning function get the value they expect.
        val unit = Unit
        when (caseId) {
            0 -> {
                // Returns the trip model's key, so this instance serves as a key selector over
                // PassengerTripModel values.
                val tripModel = value as PassengerTripModel
                return tripModel.key
            }
            1 -> {
                // The trip model is only cast, so a non-trip argument still fails here; the result
                // is BillingResults whatever trip is passed.
                val passengerTripModel = value as PassengerTripModel
                return BillingResults
            }
            2 -> {
                // Maps a custom agency location through Flows.fromLocation and returns whatever
                // that call produces.
                val customLocation = value as CustomLocation
                return Flows.fromLocation(customLocation)
            }
            3 -> {
                val view = value as View
                val companion = UserDetailsActivity.Companion
                // The root is cast to ConstraintLayout before any child lookup. A root of another
                // type therefore fails with ClassCastException rather than with the missing-view
                // error below.
                val rootView = view as ConstraintLayout
                // missingId is always set to the id about to be looked up. When a lookup returns
                // null and the nested ifs fall through, it names exactly the first absent view.
                var missingId = 2131362112

                // The lookups run in a fixed order and stop at the first null. For example, if
                // every view up to the middle-name layout is found but 2131362869 is not, the
                // exception names 2131362869 and the later ids are never checked.
                var foundView = ViewFinder.findView(view, 2131362112) as ConstraintLayout?
                if (foundView != null) {
                    missingId = 2131362221
                    val btnDone = ViewFinder.findView(view, 2131362221) as MaterialButton?
                    if (btnDone != null) {
                        missingId = 2131362305
                        val btnRedirect = ViewFinder.findView(view, 2131362305) as MaterialButton?
                        if (btnRedirect != null) {
                            missingId = 2131362313
                            val etVerificationCode = ViewFinder.findView(view, 2131362313) as TextInputEditText?
                            if (etVerificationCode != null) {
                                missingId = 2131362314
                                val tilVerificationCode = ViewFinder.findView(view, 2131362314) as TextInputLayout?
                                if (tilVerificationCode != null) {
                                    missingId = 2131362380
                                    val etFirstName = ViewFinder.findView(view, 2131362380) as TextInputEditText?
                                    if (etFirstName != null) {
                                        missingId = 2131362381
                                        val tilFirstName = ViewFinder.findView(view, 2131362381) as TextInputLayout?
                                        if (tilFirstName != null) {
                                            missingId = 2131362620
                                            val etMiddleName = ViewFinder.findView(view, 2131362620) as TextInputEditText?
                                            if (etMiddleName != null) {
                                                missingId = 2131362621
                                                val tilMiddleName = ViewFinder.findView(view, 2131362621) as TextInputLayout?
                                                if (tilMiddleName != null) {
                                                    missingId = 2131362869
                                                    // This child is fetched as a plain View with no
                                                    // cast, so a view of any type with this id passes
                                                    // the check.
                                                    val tvDescription = ViewFinder.findView<View>(view, 2131362869)
                                                    if (tvDescription != null) {
                                                        missingId = 2131362870
                                                        val tvEditNotice = ViewFinder.findView(view, 2131362870) as TextView?
                                                        if (tvEditNotice != null) {
                                                            missingId = 2131362971
                                                            val vCloseButton = ViewFinder.findView(view, 2131362971) as ImageView?
                                                            if (vCloseButton != null) {
                                                                missingId = 2131362984
                                                                val vContainer = ViewFinder.findView(view, 2131362984) as NestedScrollView?
                                                                if (vContainer != null) {
                                                                    missingId = 2131363415
                                                                    val vLoading = ViewFinder.findView(view, 2131363415) as MaterialProgressBar?
                                                                    if (vLoading != null) {
                                                                        missingId = 2131363416
                                                                        val vToolbar = ViewFinder.findView(view, 2131363416) as MaterialToolbar?
                                                                        if (vToolbar != null) {
                                                                            // Reached only when all fifteen lookups succeed.
                                                                            // Arguments are positional, and several share a
                                                                            // type: the two MaterialButtons and the three
                                                                            // TextInputEditTexts. Reordering them would compile
                                                                            // and silently swap fields.
                                                                            return UserDetailsViewBinding(
                                                                                rootView,
                                                                                btnDone,
                                                                                btnRedirect,
                                                                                etVerificationCode,
                                                                                tilVerificationCode,
                                                                                etFirstName,
                                                                                tilFirstName,
                                                                                etMiddleName,
                                                                                tilMiddleName,
                                                                                tvDescription,
                                                                                vCloseButton,
                                                                                vLoading,
                                                                                vToolbar
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its package:type/name form for the
                // message. It throws Resources.NotFoundException itself if the id is unknown to
                // the view's resources.
                val missingIdName = view.resources.getResourceName(missingId)
                // A missing required child is reported as a NullPointerException carrying the
                // resource name, so whoever inflates this layout sees which view broke the
                // contract.
                throw NullPointerException("Missing required view with ID: $missingIdName")
            }
            4 -> {
                val result = value as Int
                val companion = UserDetailsActivity.Companion
                // True only when the result code is exactly 6. For example, 6 gives true, while 0
                // or -1 give false.
                return result == 6
            }
            5 -> {
                // Builds the Koin definitions for the UserDetailsActivity scope. Every definition
                // here uses the activity's TypeQualifier as its scope, so it resolves only inside
                // that scope and lives no longer than it.
                val module = value as Module
                val userDetailsClass = TypeQualifier(UserDetailsActivity::class)
                // Case 6 is the configuration block for the view-model factory. It adds AlertState
                // as a secondary type, so the same definition also answers requests for
                // AlertState.
                val block = DispatchFunction(6)
                val userDetailsDefinition = userDetailsViewModelOf()
                // As a Factory definition, this yields a new DailyTimeWindow on every request
                // within the scope; its constructor lambda comes from userDetailsViewModelOf.
                val factory = BeanDefinition(
                    userDetailsClass,
                    DailyTimeWindow::class,
                    null,
                    userDetailsDefinition,
                    Kind.Factory,
                    emptyList()
                )
                // The definition is added to the module before configureDefinition runs. The
                // KoinDefinition wrapper pairs the module with this registered entry, so the block
                // applies to the entry just added.
                val moduleDefinition = AgencyUtils.createFactoryInstance(factory, module)
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition),
                    block
                )
                // Case 7 adds LoadedState as a secondary type to the scoped ConstructorMarker
                // definition. Lookups by either type within one scope then share the single scoped
                // instance.
                val block2 = DispatchFunction(7)
                val userDetailsDefinition2 = userDetailsScopedOf()
                val scoped = BeanDefinition(
                    userDetailsClass,
                    ConstructorMarker::class,
                    null,
                    userDetailsDefinition2,
                    Kind.Scoped,
                    emptyList()
                )
                // In this class, Scoped definitions go through createFactory, while Factory
                // definitions go through createFactoryInstance or addDefinition.
                val moduleDefinition2 = AgencyUtils.createFactory(scoped, module)
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition2),
                    block2
                )
                // The DialogManager definition takes its constructor from KoinDefinitions(17). It
                // is registered through DefinitionRegistrar with no configuration block, so it is
                // bound only as DialogManager.
                val koinDefinition = KoinDefinitions(17)
                val scoped2 = BeanDefinition(
                    userDetailsClass,
                    DialogManager::class,
                    null,
                    koinDefinition,
                    Kind.Scoped,
                    emptyList()
                )
                DefinitionRegistrar.register(scoped2, module)
                // Recording the qualifier in module.scopes declares this scope on the module. It
                // comes last, after every scoped definition has been added.
                val classes = module.scopes
                classes.add(userDetailsClass)
                return unit
            }
            6 -> {
                // Configuration block used by case 5. It appends AlertState to the definition's
                // secondary types; the list is rebuilt with plus rather than replaced, so any
                // types already present are kept.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + AlertState::class
                return unit
            }
            7 -> {
                // Configuration block used by case 5 for the scoped store. It appends LoadedState
                // and keeps any existing secondary types.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + LoadedState::class
                return unit
            }
            8 -> {
                // Binds the wallet layout. Here the root is cast to ConstraintLayout only at the
                // return, so a wrong root type fails after all child lookups succeed, unlike case
                // 3.
                val view = value as View
                val companion = WalletFragment.Companion
                // Same missing-id tracking as case 3. For example, if the three tab buttons are
                // found but the first chips container is absent, the message names 2131362168.
                var missingId = 2131362022
                // This first lookup, an ExtendingButtonView, is passed to the binding as its
                // second argument, straight after the root.
                var foundView = ViewFinder.findView(view, 2131362022) as ExtendingButtonView?
                if (foundView != null) {
                    missingId = 2131362023
                    val btnActive = ViewFinder.findView(view, 2131362023) as MaterialButton?
                    if (btnActive != null) {
                        missingId = 2131362024
                        val btnPopular = ViewFinder.findView(view, 2131362024) as MaterialButton?
                        if (btnPopular != null) {
                            missingId = 2131362025
                            val btnRecents = ViewFinder.findView(view, 2131362025) as MaterialButton?
                            if (btnRecents != null) {
                                missingId = 2131362168
                                val chipsContainer = ViewFinder.findView(view, 2131362168) as LinearLayout?
                                if (chipsContainer != null) {
                                    missingId = 2131362169
                                    val chipsContainerMin = ViewFinder.findView(view, 2131362169) as LinearLayout?
                                    if (chipsContainerMin != null) {
                                        missingId = 2131362170
                                        val chipsContainerSmall = ViewFinder.findView(view, 2131362170) as LinearLayout?
                                        if (chipsContainerSmall != null) {
                                            missingId = 2131362498
                                            val ivIndicatorActive = ViewFinder.findView(view, 2131362498) as ImageView?
                                            if (ivIndicatorActive != null) {
                                                missingId = 2131362499
                                                val ivIndicatorPopular = ViewFinder.findView(view, 2131362499) as ImageView?
                                                if (ivIndicatorPopular != null) {
                                                    missingId = 2131362500
                                                    val ivIndicatorRecents = ViewFinder.findView(view, 2131362500) as ImageView?
                                                    if (ivIndicatorRecents != null) {
                                                        missingId = 2131362833
                                                        val pager = ViewFinder.findView(view, 2131362833) as ViewPager2?
                                                        if (pager != null) {
                                                            missingId = 2131362912
                                                            val pointsProgress = ViewFinder.findView(view, 2131362912) as MaterialProgressBar?
                                                            if (pointsProgress != null) {
                                                                missingId = 2131363112
                                                                // Fetched untyped like the description view in case
                                                                // 3, so only its presence is checked, not its class.
                                                                val segmentContainer = ViewFinder.findView<View>(view, 2131363112)
                                                                if (segmentContainer != null) {
                                                                    missingId = 2131363182
                                                                    val tabLayout = ViewFinder.findView(view, 2131363182) as TabLayout?
                                                                    if (tabLayout != null) {
                                                                        missingId = 2131363334
                                                                        val tvTabPopularNew = ViewFinder.findView(view, 2131363334) as TextView?
                                                                        if (tvTabPopularNew != null) {
                                                                            missingId = 2131363335
                                                                            val tvTabRecursNew = ViewFinder.findView(view, 2131363335) as TextView?
                                                                            if (tvTabRecursNew != null) {
                                                                                missingId = 2131363336
                                                                                val tvTabRewardsActive = ViewFinder.findView(view, 2131363336) as TextView?
                                                                                if (tvTabRewardsActive != null) {
                                                                                    missingId = 2131363337
                                                                                    val tvTabRewardsActiveNew = ViewFinder.findView(view, 2131363337) as TextView?
                                                                                    if (tvTabRewardsActiveNew != null) {
                                                                                        missingId = 2131363378
                                                                                        val topAppBar = ViewFinder.findView(view, 2131363378) as MaterialToolbar?
                                                                                        if (topAppBar != null) {
                                                                                            // Needs all nineteen lookups to succeed. btnActive,
                                                                                            // btnPopular and btnRecents share a type, so
                                                                                            // swapping their positions would compile and bind
                                                                                            // the wrong buttons.
                                                                                            return WalletBinding(
                                                                                                view as ConstraintLayout,
                                                                                                foundView,
                                                                                                btnActive,
                                                                                                btnPopular,
                                                                                                btnRecents,
                                                                                                chipsContainer,
                                                                                                chipsContainerMin,
                                                                                                chipsContainerSmall,
                                                                                                pager,
                                                                                                pointsProgress,
                                                                                                segmentContainer,
                                                                                                tabLayout,
                                                                                                topAppBar
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The last id assigned before the failing lookup becomes the resource name in the
                // NullPointerException, as in case 3.
                val missingIdName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missingIdName")
            }
            9 -> {
                // Accepts a Throwable and returns Unit without logging or rethrowing it; only the
                // cast can fail.
                val throwable = value as Throwable
                return unit
            }
            10 -> {
                // Casts to TicketListModel and always returns null, whatever the ticket list
                // holds.
                val ticketModel = value as TicketListModel
                return null
            }
            11 -> {
                // Binds the app-bar layout, which has two required children.
                val view = value as View
                val rootView = view as ConstraintLayout
                var missingId = 2131362748
                // Worked case: if the fragment container is found but the toolbar is not,
                // missingId has moved on to 2131362864, and that id is named in the error.
                val fragmentContainer = ViewFinder.findView(view, 2131362748) as FragmentContainerView?
                if (fragmentContainer != null) {
                    missingId = 2131362864
                    val toolbar = ViewFinder.findView(view, 2131362864) as MaterialToolbar?
                    if (toolbar != null) {
                        // AppBarBinding takes the cast root first and the toolbar second.
                        return AppBarBinding(
                            rootView,
                            toolbar
                        )
                    }
                }
                val missingIdName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missingIdName")
            }
            12 -> {
                // Builds the Koin definitions for the PaymentVaultActivity scope in the same
                // pattern as case 5. Each configurable definition is registered first, then handed
                // a DispatchFunction block (cases 13 to 17) that adds one secondary type.
                val module = value as Module
                val paymentVaultClass = TypeQualifier(PaymentVaultActivity::class)
                // Case 13 makes the payment-methods view model resolvable as PaymentViewModelBase
                // as well.
                val block = DispatchFunction(13)
                val paymentDefinition = paymentVaultViewModelOf()
                val factory = BeanDefinition(
                    paymentVaultClass,
                    PaymentMethodsViewModel::class,
                    null,
                    paymentDefinition,
                    Kind.Factory,
                    emptyList()
                )
                val moduleDefinition = AgencyUtils.createFactoryInstance(factory, module)
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition),
                    block
                )
                // Case 14 also binds the scoped VaultPaymentSession as PaymentSession, so both
                // types share one instance per scope.
                val block2 = DispatchFunction(14)
                val paymentDefinition2 = paymentVaultScopedOf1()
                val scoped = BeanDefinition(
                    paymentVaultClass,
                    VaultPaymentSession::class,
                    null,
                    paymentDefinition2,
                    Kind.Scoped,
                    emptyList()
                )
                val moduleDefinition2 = AgencyUtils.createFactory(scoped, module)
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition2),
                    block2
                )
                // Case 15 also binds the scoped PaymentVaultRepository as PaymentMethodsScope.
                val block3 = DispatchFunction(15)
                val paymentDefinition3 = paymentVaultScopedOf2()
                val scoped2 = BeanDefinition(
                    paymentVaultClass,
                    PaymentVaultRepository::class,
                    null,
                    paymentDefinition3,
                    Kind.Scoped,
                    emptyList()
                )
                val moduleDefinition3 = AgencyUtils.createFactory(scoped2, module)
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition3),
                    block3
                )
                // The fragment definitions need no secondary types, so they go through
                // addDefinition with no block.
                val definitionsFragment = paymentVaultDefinitionsFragmentOf()
                val factory2 = BeanDefinition(
                    paymentVaultClass,
                    RalteNoFragment::class,
                    null,
                    definitionsFragment,
                    Kind.Factory,
                    emptyList()
                )
                AgencyUtils.addDefinition(factory2, module)
                // The store definitions use prebuilt PaymentFactories constructors. They are
                // wrapped in ScopedInstanceFactory by hand and added with addFactory, not through
                // the AgencyUtils helpers.
                val paymentFactories = PaymentFactories.DEFINITION_STORE
                val scoped3 = BeanDefinition(
                    paymentVaultClass,
                    PaymentDefinitionStore::class,
                    null,
                    paymentFactories,
                    Kind.Scoped,
                    emptyList()
                )
                // ScopedInstanceFactory holds one instance per scope, so every lookup of
                // PaymentDefinitionStore within one PaymentVaultActivity scope returns the same
                // store.
                val holder = ScopedInstanceFactory(scoped3)
                module.addFactory(holder)
                val block4 = DispatchFunction(16)
                val definitionsAdapter = paymentVaultDefinitionsFactoryOf()
                val factory3 = BeanDefinition(
                    paymentVaultClass,
                    RalteNoAdapter::class,
                    null,
                    definitionsAdapter,
                    Kind.Factory,
                    emptyList()
                )
                val moduleDefinition4 = AgencyUtils.createFactoryInstance(factory3, module)
                // Case 16 binds the definitions adapter also as RalteNoUseCase.
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition4),
                    block4
                )
                // The methods fragment, store and adapter repeat the definitions trio above: a
                // factory fragment, a scoped store, and a factory adapter that gets a secondary
                // type from case 17.
                val methodsFragment = paymentVaultMethodsFragmentOf()
                val factory4 = BeanDefinition(
                    paymentVaultClass,
                    PaymentMethodsFragment::class,
                    null,
                    methodsFragment,
                    Kind.Factory,
                    emptyList()
                )
                AgencyUtils.addDefinition(factory4, module)
                val paymentFactories2 = PaymentFactories.METHOD_STORE
                val scoped4 = BeanDefinition(
                    paymentVaultClass,
                    PaymentMethodStore::class,
                    null,
                    paymentFactories2,
                    Kind.Scoped,
                    emptyList()
                )
                val holder2 = ScopedInstanceFactory(scoped4)
                module.addFactory(holder2)
                // Case 17 adds PaymentMethodsUseCase to the adapter definition.
                val block5 = DispatchFunction(17)
                val methodsAdapter = paymentVaultMethodsFactoryOf()
                val factory5 = BeanDefinition(
                    paymentVaultClass,
                    PaymentMethodsAdapter::class,
                    null,
                    methodsAdapter,
                    Kind.Factory,
                    emptyList()
                )
                val moduleDefinition5 = AgencyUtils.createFactoryInstance(factory5, module)
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition5),
                    block5
                )
                // Same DialogManager registration as in case 5. Because it is scoped, each
                // PaymentVaultActivity scope gets its own DialogManager instance.
                val koinDefinition = KoinDefinitions(17)
                val scoped5 = BeanDefinition(
                    paymentVaultClass,
                    DialogManager::class,
                    null,
                    koinDefinition,
                    Kind.Scoped,
                    emptyList()
                )
                DefinitionRegistrar.register(scoped5, module)
                // The scope is declared on the module after all of its definitions, matching case
                // 5.
                val classes = module.scopes
                classes.add(paymentVaultClass)
                return unit
            }
            13 -> {
                // Block for the payment-methods view model: appends PaymentViewModelBase and keeps
                // any existing secondary types.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + PaymentViewModelBase::class
                return unit
            }
            14 -> {
                // Block for the scoped vault session: appends PaymentSession and keeps any
                // existing secondary types.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + PaymentSession::class
                return unit
            }
            15 -> {
                // Block for the scoped vault repository: appends PaymentMethodsScope and keeps any
                // existing secondary types.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + PaymentMethodsScope::class
                return unit
            }
            16 -> {
                // Block applied to the definitions adapter in case 12: appends RalteNoUseCase.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + RalteNoUseCase::class
                return unit
            }
            17 -> {
                // Block applied to the methods adapter in case 12: appends PaymentMethodsUseCase.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + PaymentMethodsUseCase::class
                return unit
            }
            18 -> {
                // Appends SessionStore to whatever definition it is given, leaving earlier
                // secondary types in place.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + SessionStore::class
                return unit
            }
            19 -> {
                // Appends SessionCache to whatever definition it is given, leaving earlier
                // secondary types in place.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + SessionCache::class
                return unit
            }
            20 -> {
                // Registers the PayPal payment method and flow as singletons under the root scope
                // qualifier, so one instance of each serves every scope.
                val module = value as Module
                val paypalDefinition = payPalPaymentSingleOfDefault
                val definition = BeanDefinition(
                    CoreQualifiers.rootScopeQualifier,
                    PayPalPaymentMethod::class,
                    null,
                    paypalDefinition,
                    Kind.Singleton,
                    emptyList()
                )
                // createSingleFactory returns the instance factory for the definition. That
                // factory is also added to eagerInstances when the module is marked
                // createdAtStart, so Koin builds it at start-up rather than on first use.
                val instance = AgencyUtils.createSingleFactory(definition, module)
                // Read once and reused for both singletons, so the method and the flow always
                // share the same eagerness.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(instance)
                }
                // Case 21 later gives the flow definition a name qualifier and the
                // PaymentResultListener secondary type.
                val paypalFlowBlock = DispatchFunction(21)
                val paypalFlowDefinition = payPalPaymentSingleOf
                val flowDefinition = BeanDefinition(
                    CoreQualifiers.rootScopeQualifier,
                    PayPalPaymentFlow::class,
                    null,
                    paypalFlowDefinition,
                    Kind.Singleton,
                    emptyList()
                )
                val flowInstance = AgencyUtils.createSingleFactory(flowDefinition, module)
                if (createdAtStart) {
                    module.eagerInstances.add(flowInstance)
                }
                // The flow's configuration runs after registration and after any eager queueing,
                // in the same order as the other blocks in this class.
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, flowInstance),
                    paypalFlowBlock
                )
                return unit
            }
            21 -> {
                val koinDefinition = value as BeanDefinition<*>
                // The qualifier is the class's simple name, so requests for this flow must name
                // that qualifier. The elvis fallback applies only when simpleName is null, which
                // Kotlin returns for anonymous or local classes.
                val qualifierName = PayPalPaymentFlow::class.simpleName
                ApiCallbackHelpers.setQualifier(koinDefinition, qualifierName ?: "")
                // PaymentResultListener is added alongside the qualifier, so the same singleton is
                // found by either type under that name.
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + PaymentResultListener::class
                return unit
            }
            22 -> {
                // Binds the definitions list layout. The InlineErrorView is looked up first but
                // passed last to RalteNoBinding.
                val view = value as View
                val companion = RalteNoFragment.Companion
                var missingId = 2131362330

                // The root is cast only after this first child is found. A missing error view is
                // therefore reported as a missing id even when the root type is also wrong.
                var foundView = ViewFinder.findView(view, 2131362330) as InlineErrorView?
                if (foundView != null) {
                    val rootView = view as ConstraintLayout
                    missingId = 2131362854
                    val listView = ViewFinder.findView(view, 2131362854) as RecyclerView?
                    if (listView != null) {
                        missingId = 2131362855
                        val loadingView = ViewFinder.findView(view, 2131362855) as MaterialProgressBar?
                        if (loadingView != null) {
                            // Arguments in order: the cast root, the list, the progress bar, then
                            // the error view found first.
                            return RalteNoBinding(
                                rootView,
                                listView,
                                loadingView,
                                foundView
                            )
                        }
                    }
                }
                // Example: with the error view and the list present but no progress bar, missingId
                // is 2131362855 here.
                val missingIdName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missingIdName")
            }
            23 -> {
                val module = value as Module
                // Case 24 adds ViewModelBase as a secondary type, so the splash view model can
                // also be requested by its base class.
                val block = DispatchFunction(24)
                val userViewModuleDefinition = userViewModuleViewModelOf()
                // SplashViewModel is registered under the root qualifier, not a scope. As a Factory
                // it yields a new instance per request.
                val factory = BeanDefinition(
                    CoreQualifiers.rootScopeQualifier,
                    SplashViewModel::class,
                    null,
                    userViewModuleDefinition,
                    Kind.Factory,
                    emptyList()
                )
                // Registered first and then configured, in the same order as the factories in
                // cases 5 and 12.
                val moduleDefinition = AgencyUtils.createFactoryInstance(factory, module)
                ApiCallbackHelpers.configureDefinition(
                    KoinDefinition(module, moduleDefinition),
                    block
                )
                return unit
            }
            24 -> {
                // Block for the splash view-model factory: appends ViewModelBase and keeps any
                // existing secondary types.
                val koinDefinition = value as BeanDefinition<*>
                koinDefinition.secondaryTypes = koinDefinition.secondaryTypes + ViewModelBase::class
                return unit
            }
            25 -> {
                // Logs a sign-out failure at ERROR level. All stack inspection and formatting is
                // skipped when Logger2 reports that level disabled, and the call returns Unit
                // either way.
                val throwable = value as Throwable
                val level = LogLevel.ERROR
                if (Logger2.isEnabled(level)) {
                    // Captures the current stack so the log entry can name a method and a line.
                    val stackTrace = AgencyUtils.currentStackTrace("stackTrace")
                    // Frame choice: an empty stack gives null, a stack of up to four frames gives
                    // the last one, and a longer stack gives index 4. For example, 3 frames give
                    // index 2, and 10 frames give index 4.
                    val stackTraceElement = if (stackTrace.size == 0) {
                        null
                    } else if (stackTrace.size <= 4) {
                        stackTrace[stackTrace.size - 1]
                    } else {
                        stackTrace[4]
                    }
                    // formatError combines the fixed prefix text with the throwable. A null result
                    // is logged as the literal text null.
                    val formattedError = AgencyUtils.formatError(
                        "=== An error occurred while signing out -> ",
                        throwable
                    )
                    val message = formattedError?.toString() ?: "null"
                    val now = Date()
                    // The thread id and name are those of the thread running invoke, which may
                    // differ from the thread where the throwable was created.
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    // Fallbacks when no frame was chosen: the method is n/a and the line is -1.
                    val methodName = stackTraceElement?.methodName ?: "n/a"
                    val lineNumber = stackTraceElement?.lineNumber ?: -1
                    // exception and tag are passed as null, so the throwable appears only through
                    // the formatted message. clazz is fixed to SplashViewModel whatever the
                    // caller.
                    val logMessage = LogMessage(
                        message = message,
                        level = level,
                        timestamp = now,
                        threadID = threadId,
                        threadName = threadName,
                        exception = null,
                        tag = null,
                        clazz = SplashViewModel::class.java,
                        method = methodName,
                        line = lineNumber
                    )
                    // Sent only when the level check above passed, so a disabled ERROR level
                    // produces no entry.
                    Logger2.log(logMessage)
                }
                return unit
            }
            26 -> {
                // Binds the active tickets list. Nine children must all be present before the
                // binding is built.
                val view = value as View
                var missingId = 2131362121
                // As in case 22, the first lookup comes before the root cast, so a missing first
                // child is reported by id even when the root type is also wrong.
                val root = ViewFinder.findView(view, 2131362121) as ConstraintLayout?
                if (root != null) {
                    val rootView = view as ConstraintLayout
                    missingId = 2131362497
                    val bg = ViewFinder.findView(view, 2131362497) as ImageView?
                    if (bg != null) {
                        missingId = 2131362521
                        val cardPopular = ViewFinder.findView(view, 2131362521) as CardView?
                        if (cardPopular != null) {
                            missingId = 2131362537
                            val dividerView = ViewFinder.findView(view, 2131362537) as MaterialDivider?
                            if (dividerView != null) {
                                missingId = 2131362654
                                val listView = ViewFinder.findView(view, 2131362654) as RecyclerView?
                                if (listView != null) {
                                    missingId = 2131363236
                                    val subTitle = ViewFinder.findView(view, 2131363236) as TextView?
                                    if (subTitle != null) {
                                        missingId = 2131363325
                                        val tvPopularTickets = ViewFinder.findView(view, 2131363325) as TextView?
                                        if (tvPopularTickets != null) {
                                            missingId = 2131363437
                                            val vBuyAgain = ViewFinder.findView(view, 2131363437) as TicketBuyAgainView?
                                            if (vBuyAgain != null) {
                                                missingId = 2131363452
                                                val vRefresh = ViewFinder.findView(view, 2131363452) as PullToRefreshView?
                                                if (vRefresh != null) {
                                                    // Binding argument order: cast root, inner root
                                                    // layout, background image, list, popular-tickets
                                                    // title, buy-again view, refresh view.
                                                    return ActiveTicketListBinding(
                                                        rootView,
                                                        root,
                                                        bg,
                                                        listView,
                                                        tvPopularTickets,
                                                        vBuyAgain,
                                                        vRefresh
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: if everything through the list is found but the subtitle text view is
                // missing, the error names 2131363236.
                val missingIdName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missingIdName")
            }
            27 -> {
                // Writes the key type with the value popular into the bundle the caller passes in,
                // then returns Unit. The caller keeps the bundle and sees the change once invoke
                // returns.
                val bundle = value as BundleWrapper
                bundle.putString("type", "popular")
                return unit
            }
            28 -> {
                // Writes the key where with the value active into the caller's bundle, then
                // returns Unit.
                val bundle = value as BundleWrapper
                bundle.putString("where", "active")
                return unit
            }
            else -> {
                // Fallback for every unmatched caseId: binds the payment-methods layout. A caseId
                // outside the handled range lands here and fails with ClassCastException unless it
                // is given a View.
                val view = value as View
                val companion = PaymentMethodsFragment.Companion
                // Starts from the same InlineErrorView id as case 22, and likewise casts the root
                // only after that view is found.
                var missingId = 2131362330

                var foundView = ViewFinder.findView(view, 2131362330) as InlineErrorView?
                if (foundView != null) {
                    val rootView = view as ConstraintLayout
                    missingId = 2131362756
                    val bg = ViewFinder.findView(view, 2131362756) as ImageView?
                    if (bg != null) {
                        missingId = 2131362860
                        val buttonDone = ViewFinder.findView(view, 2131362860) as MaterialButton?
                        if (buttonDone != null) {
                            missingId = 2131362862
                            val listView = ViewFinder.findView(view, 2131362862) as RecyclerView?
                            if (listView != null) {
                                missingId = 2131362863
                                val loadingView = ViewFinder.findView(view, 2131362863) as MaterialProgressBar?
                                if (loadingView != null) {
                                    // Argument order: cast root, error view, background image,
                                    // done button, list, progress bar.
                                    return PaymentMethodsBinding(
                                        rootView,
                                        foundView,
                                        bg,
                                        buttonDone,
                                        listView,
                                        loadingView
                                    )
                                }
                            }
                        }
                    }
                }
                // Example: if the error view, image and button are found but the list is not,
                // missingId is 2131362862 and that resource name is in the exception.
                val missingIdName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missingIdName")
            }
        }
    }
}
