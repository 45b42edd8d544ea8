/*
 * Hosts the purchase flow and chooses which screen it opens on. onCreate reads the launching
 * intent's extras, picks a start destination and argument bundle for the purchase navigation
 * graph, and starts tracking the agency. onPostCreate installs the toolbar and a destination
 * listener. The options menu, the agency observer and that listener all call updateForDestination,
 * which sets the back flag, app bar elevation, title, menu item visibility and home button for
 * whichever screen is showing. optionsMenu is only non-null between menu creation and destruction,
 * so menu changes are skipped until the menu exists.
 */
package travel.ticketless.app.activities.purchase

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.IntentCompat
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.billing.BaseViewModel
import app.billing.GiftingViewModel
import app.dialog.DialogManager
import app.dialog.FragmentHost
import gifting.GiftingHost
import extensions.lazyDialogManager
import app.main.handlers.PurchaseNavigation
import app.util2.addBackPressedCallback
import app.util2.clearInsetsListener
import operatorlist.OperatorListViewModel
import productlist.AgencyViewModel
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.databinding.ActivityPurchaseBinding
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import co.zenbevo.android.lib.models_common.products.ProductModel
import coupon.CouponHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseActivity :
    BaseTicketlessActivity(R.layout.activity_purchase),
    FragmentHost,
    CouponHost,
    GiftingHost {

    /**
     * Declared as BaseViewModel but built as a GiftingViewModel, so callers of this public
     * property see only the base type.
     */
    val purchaseViewModel: BaseViewModel by viewModel<GiftingViewModel>()
    private val ticketsViewModel by viewModel<OperatorListViewModel>()
    private val agencyViewModel: AgencyViewModel by viewModel()
    /**
     * Injected navigator, also registered as a lifecycle observer in onCreate and used here to
     * open agency info.
     */
    private val navigationBindings: PurchaseNavigation by inject()
    private val ticketingTypeUseCase: TicketingTypeStore by inject()

    /**
     * Dialog manager exposed through [fragmentHost].
     */
    private val insetsControllerHolder by lazyDialogManager()
    /**
     * FragmentHost is satisfied by returning the lazily created dialog manager above.
     */
    override fun getFragmentHost(): DialogManager = insetsControllerHolder

    /**
     * Always true for this activity.
     */
    override val isLocationSelection: Boolean get() = true

    /**
     * View binding property to access views in layout
     */
    val binding by activityViewBinding(ActivityPurchaseBinding::bind)

    /**
     * A flag determining whether back navigation is enabled.
     */
    private var canGoBack = true

    /**
     * Whether the app bar lies flat for the current destination: updateForDestination elevates it
     * only where back navigation is blocked.
     */
    val elevationHidden: Boolean get() = canGoBack

    /**
     * Handles back presses.
     */
    val backPressedCallback = onBackPressedDispatcher.addBackPressedCallback {
        // Ends the whole activity whenever this callback runs; the toolbar home item is routed
        // through the same dispatcher.
        finish()
    }

    /**
     * Reads every extra before touching navigation, because both the start destination and its
     * arguments depend on the combination of extras present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // let the navigator observe the activity lifecycle
        lifecycle.addObserver(navigationBindings as LifecycleObserver)
        // The observer is added before super.onCreate, so it is attached when the activity's
        // create event is dispatched.
        super.onCreate(savedInstanceState)

        val ticketId = intent?.getStringExtra("SMARTCARD_ID")
        val agencyId = intent?.getStringExtra("AGENCY_ID")
        val product = intent?.run {
            // The class loader is set first so the ProductModel parcelable in the extras can be
            // rebuilt.
            setExtrasClassLoader(ProductModel::class.java.classLoader)
            IntentCompat.getParcelableExtra(this, "PRODUCT", ProductModel::class.java)
        }
        val varientId = intent?.getStringExtra("VARIANT_ID")
        val couponCode = intent?.getStringExtra("COUPON_CODE")

        // Defaults to a ticket purchase when no type is passed
        val purchaseType = intent?.let {
            // From API 33 the typed lookup is used; older versions cast, and a value of another
            // type becomes null and then falls back to TICKET. With no intent at all, purchaseType
            // stays null and cannot match SMARTCARD.
            val extra = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("PURCHASE_TYPE", PurchaseContract.PurchaseType::class.java)
            } else {
                it.getSerializableExtra("PURCHASE_TYPE") as? PurchaseContract.PurchaseType
            }
            extra ?: PurchaseContract.PurchaseType.TICKET
        }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.container) as? NavHostFragment
        navHostFragment?.run {

            //graph
            val navController = navController
            val navInflater = navController.navInflater
            val navGraph = navInflater.inflate(R.navigation.purchase_nav_graph)

            //start dest
            val startNav = when {
                purchaseType == PurchaseContract.PurchaseType.SMARTCARD ->
                    R.id.purchaseSmartcard

                product != null && varientId != null ->
                    R.id.variantPurchaseFragment

                product != null ->
                    R.id.purchaseRideFragment

                ticketId == null && ticketingTypeUseCase.currentType() == TicketingTypeUseCase.TicketingType.Smartcard ->
                    R.id.swiftTapPurchaseFragment

                agencyId == null && settings.client.isAgencySelectable ->
                    R.id.ticketsFragment

                else ->
                    R.id.purchaseTicketFragment
            }
            navGraph.setStartDestination(startNav)

            //args
            val args = when {
                product != null && varientId != null -> Bundle().apply {
                    putParcelable("product", product)
                    putString("variantId", varientId)
                    putString("couponCode", couponCode)
                    putString("smartcardId", ticketId)
                    // The address key is put explicitly, with a null value.
                    putParcelable("address", null)
                }
                product != null -> Bundle().apply {
                    putParcelable("product", product)
                    putString("couponCode", couponCode)
                    putString("smartcardId", ticketId)
                }
                // Same condition as the swiftTapPurchaseFragment start destination; that
                // destination gets a null argument bundle.
                ticketId == null && ticketingTypeUseCase.currentType() == TicketingTypeUseCase.TicketingType.Smartcard -> null
                agencyId == null && settings.client.isAgencySelectable -> Bundle().apply {
                    putString("couponCode", couponCode)
                    putString("smartcardId", ticketId)
                }
                else -> Bundle().apply {
                    putString("agencyId", agencyId)
                    putString("couponCode", couponCode)
                    putString("smartcardId", ticketId)
                }
            }

            // The graph is set only after its start destination is changed, so the chosen screen
            // is the first one shown.
            navController.setGraph(navGraph, args)
            // The purchase screens' handlers find this controller from the screen's root (R.id.purchaseRoot) too.
            Navigation.setViewNavController(binding.root, navController)
        }

        // The agency is found after its destination shows: the title and menu follow it.
        agencyViewModel.agencyOptional.observe(this) {
            Navigation.findNavController(this, R.id.container).currentDestination?.let { updateForDestination(it.id) }
        }

        // Runs only on first creation, so a recreated activity does not reset the agency or log
        // the launch events a second time.
        if (savedInstanceState == null) {
            agencyViewModel.setAgencyId(intent.getStringExtra("AGENCY_ID"))

            if (intent?.getBooleanExtra("travel.ticketless.app.from_shortcut", false) == true) {
                session.track({ }, "shortcut_open")
            }

            if (intent?.getBooleanExtra("travel.ticketless.app.from_ticket_notification", false) == true) {
                session.logEvent("repurchase_reminder_opened")
            }
        }
    }

    /**
     * Optional menu object for accessing menu items
     */
    private var optionsMenu: Menu? = null

    /**
     * Inflates and configures the options menu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The reference is kept so updateForDestination can change item visibility later.
        menuInflater.inflate(R.menu.menu_purchase_main, menu)
        optionsMenu = menu

        //configure search button
        menu.findItem(R.id.action_search)?.let { menuItem ->

            (menuItem.actionView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false

                // Each keystroke is passed straight to the tickets view model; submitting returns
                // false and does nothing extra.
                override fun onQueryTextChange(newText: String?): Boolean {
                    ticketsViewModel.setSearchQuery(newText)
                    return true
                }
            })

            (menuItem.actionView as? SearchView)?.queryHint = getString(R.string.utx_label_search_locations)

            // Both listeners return true, so the search item may always expand and collapse.
            menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean = true
            })
        }

        //configure for the current destination
        Navigation.findNavController(this, R.id.container).currentDestination?.let {
            updateForDestination(it.id)
        }

        return true
    }

    override fun onDestroy() {
        // Cleared so later destination changes do not touch a menu that has been destroyed.
        optionsMenu = null
        super.onDestroy()
    }

    /**
     * Handles menu item selection events
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                session.logEvent("purchase_back_tapped")
                // The up arrow behaves exactly like a system back press by going through the
                // dispatcher.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_close -> {
                session.logEvent("purchase_close_tapped")
                finish()
                return true
            }
            R.id.action_agency_info -> {
                // An absent agency leaves the tap with no effect, but it is still reported as
                // handled.
                agencyViewModel.agencyOptional.value?.orElse(null)?.let {
                    navigationBindings.openAgencyInfo(it)
                }
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        //toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //navigation listener
        Navigation.findNavController(this, R.id.container).run {
            // The listener is added once the graph exists, and it re-applies the toolbar and menu
            // state whenever the destination changes.
            addOnDestinationChangedListener { _, destination, _ -> updateForDestination(destination.id) }
        }

        //clear insets
        binding.toolbar.clearInsetsListener()
    }

    /**
     * Updates the view according to the given destination Id changes.
     */
    fun updateForDestination(@IdRes id: Int) {

        // Back is blocked only on the tickets screen when the client cannot navigate back.
        canGoBack = !(id == R.id.ticketsFragment && !settings.client.canNavigateBack())

        // elevate on the tickets screen when back navigation is unavailable
        binding.appBar.translationZ = if (id == R.id.ticketsFragment && !settings.client.canNavigateBack()) {
            resources.getDimension(R.dimen.dimen_8)
        } else {
            0f
        }

        //title
        binding.toolbar.title = when (id) {
            R.id.swiftTapPurchaseFragment -> getString(R.string.product_ticket_activity_purchase_swift_tap_title)
            R.id.ticketsFragment -> getString(R.string.title_purchase_search)
            // Uses the agency name only when agencies are selectable, and falls back to the
            // generic tickets title if no name is known yet.
            R.id.purchaseTicketFragment -> if (settings.client.isAgencySelectable) agencyViewModel.agencyName
                ?: getString(R.string.title_tickets) else getString(R.string.title_tickets)
            R.id.purchaseRideFragment -> getString(R.string.title_details)
            R.id.variantPurchaseFragment -> getString(R.string.title_ticket_variant)
            R.id.couponSelectorFragment -> getString(R.string.title_applied_coupons)
            R.id.createMmProfileFragment -> getString(R.string.title_create_account)
            R.id.loginMobileMoney -> getString(R.string.title_login_mobile_money)
            R.id.purchaseSmartcard, R.id.createSmartcardFragment, R.id.smartcardPaymentFragment -> getString(R.string.title_smartcard)
            else -> null
        }

        //menu
        optionsMenu?.findItem(R.id.action_close)?.run {
            // Close appears only on the three purchase screens, and only when that screen is not
            // the graph's start destination. Example: starting at ticketsFragment and moving on to
            // purchaseTicketFragment shows it, while starting directly at purchaseTicketFragment
            // hides it.
            isVisible = id != Navigation.findNavController(
                this@PurchaseActivity,
                R.id.container
            ).graph.startDestinationId && id in listOf(
                R.id.purchaseTicketFragment,
                R.id.purchaseRideFragment,
                R.id.variantPurchaseFragment
            )
        }
        optionsMenu?.findItem(R.id.action_search)?.run {
            val visibility = settings.client.isAgencySelectable && id == R.id.ticketsFragment
            isVisible = visibility
            // Collapsed away from the tickets screen so an expanded search field does not remain
            // on other screens.
            if (id != R.id.ticketsFragment) {
                collapseActionView()
            }
        }
        optionsMenu?.findItem(R.id.action_agency_info)?.run {
            // Shown only on the ticket purchase screen, and only when the client both shows agency
            // info and allows agency selection.
            isVisible = settings.client.showAgencyInfo && settings.client.isAgencySelectable && id == R.id.purchaseTicketFragment
        }

        //toolbar
        supportActionBar?.setHomeButtonEnabled(id != R.id.createMmProfileFragment)
    }
}
