/*
 * Shows an agency's profile screen: a collapsing header with logo, title and an expandable
 * description, a row of quick actions, and a list of custom links, presences and contact details.
 * onViewCreated sets up insets, the app-bar fades, the RecyclerView and the click streams, then
 * observes the activity-scoped view model's state. Each non-loading outcome goes to render, which
 * either fills the content or swaps in the error view with a retry button. The expand button
 * toggles the description between its configured line limit and no limit through animateMaxLines,
 * which animates maxHeight. ErrorViewBehavior and onItemSelected both size the error view to the
 * space left below the app bar.
 */
package travel.ticketless.app.activities.agencyInfo

import androidx.core.view.ViewCompat
import app.settings.AppSettingsProvider
import app.settings.alwaysShowEmail
import app.settings.callEnabled
import app.settings.descriptionMaxLines
import app.settings.expandDescription
import app.settings.hideQuickActions
import app.settings.homeAgencyTitle
import app.settings.mapEnabled
import app.settings.smsEnabled
import app.settings.websiteEnabled
import app.config2.ClientConfigSource
import com.google.android.material.elevation.ElevationOverlayProvider
import app.agency.AgencyInfoView
import app.agency.AgencyInfoActions
import app.agency.AgencyInfoCallback
import app.agency.AgencyInfoContract
import app.agency.AgencyInfoHost
import app.agency.AgencyCallbacks
import app.agency.AgencyInfoViewModel
import app.agency.ContactItem
import app.agency.CustomLinkItem
import app.agency.DividerLargeItem
import app.agency.DividerSmallItem
import app.agency.HeaderItem
import home.ContentInsetsListener
import app.agency.MaxLinesAnimatorListener
import app.agency.PresenceItem
import quickaction.QuickAction
import app.alerts.ui.QuickActionItem
import app.alerts.ui.QuickActionRow
import app.util2.getBrandingForContext
import app.util2.findParentHost
import app.util2.ImageLoadingUtils
import app.util2.LiveDataUtils
import app.util2.ThemeColors2
import app.util2.applyWindowInsets
import app.util2.isNightModeActive2
import app.alerts.ui.clicks
import app.contracts.errorState
import app.main.MainEventListener
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.agencies_api.PresenceNature
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.core.graphics.Insets
import app.lifecycle.base.ViewModelBase
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentAgencyInfoBinding
import travel.ticketless.app.ui.views.InlineErrorView
import app.billing2.AdsContract
import app.viewmodel2.AppConfig
import app.viewmodel2.title
import app.viewmodel2.useAlternateHeader
import app.result.BasketResult as Outcome

/**
 * Dependencies come in through the constructor. adapter must also be an AgencyInfoAdapter and a
 * RecyclerView.Adapter, and configSource must be a ClientConfigSource, because the casts in
 * settings(), onViewCreated and render would otherwise throw ClassCastException.
 */
class AgencyInfoFragment(
    private val adapter: AgencyCallbacks,
    val infoView: AgencyInfoView,
    private val contract: AgencyInfoContract,
    private val configSource: AppSettingsProvider,
    private val appConfig: AppConfig,
    val billingResults: AdsContract
) : BaseTicketlessFragment(R.layout.fragment_agency_info),
    MainEventListener,
    ContentInsetsListener {
    /**
     * Read once when the fragment is constructed. A value of 0 means the description is never
     * limited and the expand button stays hidden.
     */
    internal val descriptionMaxLines = settings().descriptionMaxLines
    /**
     * When true, the description starts fully expanded instead of at descriptionMaxLines.
     */
    private val expandDescription = settings().expandDescription
    /**
     * Scoped to the activity through Koin, so this state and refresh() are shared with anything
     * else in the same activity.
     */
    internal val viewModel: AgencyInfoViewModel by activityViewModel()
    private val baseViewModel: ViewModelBase by activityViewModel()
    internal val binding by fragmentViewBinding(FragmentAgencyInfoBinding::bind)
    private var awaitingSettings = false
    /**
     * Alias for the base class's disposables. Every click subscription made in onViewCreated is
     * added here.
     */
    val compositeDisposable get() = disposables

    /** Whether the header was collapsed at the app bar's last offset. */
    internal var headerCollapsed = false
    /**
     * The same activity-scoped ViewModelBase as baseViewModel, but wrapped in a Lazy and resolved
     * only when value is read.
     */
    internal val lazyViewModel: Lazy<ViewModelBase> = activityViewModel<ViewModelBase>()
    internal fun binding() = binding
    internal fun viewModel() = viewModel
    internal fun analytics() = session

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. Any returning result, whatever its code, reloads the agency.
     * It is handed to showCustomLink in onViewCreated.
     */
    internal val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.refresh()
    }

    override fun getScreenName(): String = "home_operator"

    /**
     * Recomputed on every call, so each read sees the provider's current client settings.
     */
    private fun settings() = (configSource as ClientConfigSource).client

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns the insets unconsumed, so the child views below still receive them.
        binding.root.applyWindowInsets { _, insets -> insets }
        binding.collapsingToolbar.apply {
            // Removes any listener on the collapsing toolbar so the insets reach the inner
            // toolbar. The inner toolbar then pads its top by the system-window inset.
            ViewCompat.setOnApplyWindowInsetsListener(this, null)
            ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { toolbar, insets ->
                toolbar.updatePadding(top = insets.systemWindowInsetTop)
                insets
            }
            // Uses the theme surface colour with the elevation overlay for appbar_elevation, so in
            // a dark theme the collapsed toolbar matches other elevated surfaces.
            val scrimTint = ElevationOverlayProvider(binding.collapsingToolbar.context)
            setContentScrimColor(
                scrimTint.compositeOverlayIfNeeded(
                    scrimTint.themeSurfaceColor,
                    requireContext().resources.getDimension(R.dimen.appbar_elevation)
                )
            )
        }
        // The offset runs from 0 when expanded to -totalScrollRange when collapsed. For example,
        // with a range of 300 and an offset of -150 the alpha is 0.5, and it reaches 0 when fully
        // collapsed.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            binding.logo.alpha = 1f + offset.toFloat() / appBar.totalScrollRange
        })
        // The description fades with the same formula as the logo.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            binding.description.alpha = 1f + offset.toFloat() / appBar.totalScrollRange
        })
        // setHasFixedSize(false) because render replaces the items, which changes the list's size.
        binding.recyclerView.run {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AgencyInfoFragment.adapter as RecyclerView.Adapter<*>
        }

        binding.description.run {
            // With expandDescription false and a limit of 4, maxLines is 4. With either
            // expandDescription true or a limit of 0, the text is unlimited.
            this.maxLines = if (expandDescription || descriptionMaxLines == 0) Int.MAX_VALUE else descriptionMaxLines
        }

        // Sets the button's label and icon to match the starting state, so the first tap shows the
        // correct direction.
        if (binding.description.maxLines == Int.MAX_VALUE) {
            binding.expandButton.setText(R.string.view_less)
            binding.expandButton.setIconResource(R.drawable.ic_round_expand_less_24)
        } else {
            binding.expandButton.setText(R.string.view_more)
            binding.expandButton.setIconResource(R.drawable.ic_round_expand_more_24)
        }

        // Initial visibility only. The layout listener below corrects it once the text has been
        // laid out.
        binding.expandButton.isVisible = descriptionMaxLines != 0
        // Runs after every layout pass, including those caused by render setting the text and by
        // animateMaxLines changing maxLines.
        binding.description.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // check whether TextView has more text available to reveal
            val layout = binding.description.layout ?: return@addOnLayoutChangeListener

            val text = layout.text
            if (text != null) {
                val lineCount = layout.lineCount
                if (lineCount > 0) {
                    // an ellipsized last line means there is more text to show
                    binding.expandButton.isVisible = layout.getEllipsisCount(lineCount - 1) > 0

                    if (binding.description.maxLines == Int.MAX_VALUE && descriptionMaxLines != 0) {
                        // fully expanded text can always be collapsed again
                        binding.expandButton.isVisible = true
                    }
                }
            }
        }
        // title and useAlternateHeader are extensions on AppConfig. When the view model's title
        // equals the configured home agency title, the header uses fixed drawables and AppConfig's
        // title, and render skips the agency branding.
        appConfig.run {
            if (settings().homeAgencyTitle == viewModel.title) {
                binding.logo.setImageResource(R.drawable.ic_cancel_white_24dp)
                binding.collapsingToolbar.title = title
                if (useAlternateHeader) {
                    binding.headerImage.setImageResource(R.drawable.ic_remove_white_24dp)
                }
            }
        }

        // LoadingState is ignored, so whatever was shown before stays on screen. The data is
        // passed only if it is an AgencyModel, and the error only comes from an ErrorState. A
        // result without an agency reaches the error branch of render, even with a null error.
        viewModel.state.observe(viewLifecycleOwner) { outcome ->
            if (outcome !is Outcome.LoadingState<*>) render((outcome as Outcome<*>).dataOrNull() as? AgencyModel, (outcome as? Outcome.ErrorState<*>)?.error)
        }

        // throttleFirst lets the first tap through and drops any others within the window. The
        // target is the configured limit when the text is unlimited, otherwise unlimited.
        binding.expandButton.clicks().throttleFirst(settings().clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = {
                animateMaxLines(
                    this,
                    binding.description,
                    if (binding.description.maxLines == Int.MAX_VALUE) descriptionMaxLines else Int.MAX_VALUE
                )
            }).addTo(compositeDisposable)

        // The button is disabled on the first tap so repeated taps cannot queue reloads. debounce
        // waits for a quiet period and delivers on a computation thread, so observeOn brings the
        // refresh back to the main thread. render re-enables the button if the error shows again.
        binding.errorView.button.clicks()
            .doOnNext { binding.errorView.button.isEnabled = false }
            .debounce(settings().clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { viewModel.refresh() })
            .addTo(compositeDisposable)

        // Relies on the constructor's adapter being an AgencyInfoAdapter, as described at the
        // class declaration.
        val agencyAdapter = adapter as AgencyInfoAdapter
        // Presence rows in the list go through the same viewModel.isPresenceShown call as the
        // quick actions.
        agencyAdapter.presenceClicks.throttleFirst(settings().clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = {
                viewModel.isPresenceShown(requireContext(), it)
            }).addTo(compositeDisposable)

        // Passes the launcher along, so returning from the link reloads the agency.
        agencyAdapter.customLinkClicks.throttleFirst(settings().clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = {
                infoView.showCustomLink(it, viewModel.title, launcher)
            }).addTo(compositeDisposable)
    }

    /**
     * A non-null agency fills the content and hides the error view. Without one, info is shown in
     * the error view. info is ignored when an agency is present.
     */
    internal fun render(agency: AgencyModel?, info: Throwable?) {
        if (agency != null) {
            binding.run {
                // Falls back to the plain name when there is no display name.
                collapsingToolbar.title = agency.displayName ?: agency.name
                operatingArea.text = agency.operatingAreaName
                errorView.isVisible = false
                content.isVisible = true

                appConfig.run {
                    // Agency branding is applied only when the screen is not showing the home
                    // agency; see the check in onViewCreated.
                    if (settings().homeAgencyTitle != viewModel.title) {
                        binding.headerImage.run {
                            getBrandingForContext(agency, context).bgImageUrl?.let {
                                ImageLoadingUtils.load(this, it, null, null, null)
                            }
                        }
                        collapsingToolbar.run {
                            // A colour that is missing or cannot be parsed leaves the toolbar
                            // background as it was.
                            ThemeColors2.parseColorOrNull(getBrandingForContext(agency, context).primaryColor)
                                ?.let { setBackgroundColor(it.toInt()) }
                        }
                        binding.logo.run {
                            // Without a logo URL the bundled logo is shown. With a URL, that same
                            // drawable is the placeholder while the image loads.
                            val logoUrl = getBrandingForContext(agency, context).logoUrl
                            if (logoUrl != null) {
                                ImageLoadingUtils.loadWithPlaceholder(
                                    this, logoUrl, LiveDataUtils.getDrawable(
                                        R.drawable.ic_uttk_logo_2,
                                        requireContext()
                                    )
                                )
                            } else {
                                setImageDrawable(
                                    LiveDataUtils.getDrawable(R.drawable.ic_uttk_logo_2, context)
                                )
                            }
                        }
                    }
                }

                binding.description.let {
                    // A blank description is treated the same as a missing one, so the view is
                    // hidden and its text cleared.
                    val marketDesc = agency.marketDescription?.ifBlank { null }
                    if (marketDesc != null) {
                        it.text = marketDesc
                        it.isVisible = true
                        // Resets the button for the new text. The layout listener then shows or
                        // hides it based on ellipsis.
                        expandButton.isVisible = descriptionMaxLines != 0
                    } else {
                        expandButton.isVisible = false
                        it.isVisible = false
                        it.text = null
                    }
                }
                // Checks the parent fragment first, then the activity, for an AgencyInfoHost. A
                // host that is neither leaves the setting as the only switch.
                val hideQuickActions = settings().hideQuickActions ||
                    (parentFragment as? AgencyInfoHost ?: activity as? AgencyInfoHost)?.isTargetActivity == true

                val quickActions = if (hideQuickActions) {
                    emptyList()
                } else {
                    // The list order is the row order: call, SMS, email, website and map when
                    // enabled, then the two fixed actions.
                    buildList {
                        // Each of these actions uses the first presence of its kind. If the agency
                        // has none, tapping it does nothing.
                        if (settings().callEnabled) {
                            add(QuickAction(R.drawable.ic_round_phone_24, getString(R.string.call_agency)) {
                                agency.presences.firstOrNull { it.kind == PresenceKind.Telephone }?.let { viewModel.isPresenceShown(requireContext(), it) }
                            })
                        }
                        if (settings().smsEnabled) {
                            add(QuickAction(R.drawable.ic_round_message_24, getString(R.string.agency_msg)) {
                                agency.presences.firstOrNull { it.kind == PresenceKind.SMS }?.let { viewModel.isPresenceShown(requireContext(), it) }
                            })
                        }
                        // A customer-services address is preferred over a general-enquiries one,
                        // and other email natures are not used. With alwaysShowEmail set, the
                        // action appears even when neither exists.
                        val email = agency.presences.filter { it.kind == PresenceKind.Email }
                        val infoEmail = email.firstOrNull {
                            it.nature == PresenceNature.CustomerServices
                        } ?: email.firstOrNull {
                            it.nature == PresenceNature.GeneralEnquiries
                        }
                        if (infoEmail != null || settings().alwaysShowEmail) {
                            add(
                                QuickAction(
                                    R.drawable.ic_round_email_24,
                                    getString(R.string.email_agency)
                                ) {
                                    // Without an agency address the support page or feedback e-mail opens.
                                    infoEmail?.let { viewModel.isPresenceShown(requireContext(), it) }
                                        ?: infoView.showDialog(null, AgencyInfoCallback(this@AgencyInfoFragment, 3))
                                })
                        }
                        if (settings().websiteEnabled)
                            add(QuickAction(R.drawable.ic_round_website_24, getString(R.string.open_agency_website)) {
                                agency.presences.firstOrNull { it.kind == PresenceKind.WebPage }?.let { viewModel.isPresenceShown(requireContext(), it) }
                            })
                        if (settings().mapEnabled) {
                            add(
                                QuickAction(
                                    R.drawable.ic_round_location_pin_24,
                                    getString(R.string.map)
                                ) {
                                    // The host's showLoading opens the travel map.
                                    infoView.showLoading()
                                })
                        }
                        // The operator's service status and route list (the host's showPhone and showError).
                        add(QuickAction(R.drawable.ic_utx_bus_warning, getString(R.string.galro_vel_title), AgencyInfoActions(this@AgencyInfoFragment, 4)))
                        // These two actions are always added, so the list is empty only when quick
                        // actions are hidden.
                        add(QuickAction(R.drawable.ic_mode_bus, getString(R.string.agency_routes), AgencyInfoActions(this@AgencyInfoFragment, 3)))
                    }
                }
                // Divider and row show or hide together with the action list.
                binding.quickActionsDivider.isVisible = quickActions.isNotEmpty()
                binding.quickActions.isVisible = quickActions.isNotEmpty()
                // The Compose content is replaced on every render, so the row always reflects the
                // latest agency.
                binding.quickActions.setContent {
                    // The actions share each row's width equally, three to a row past four actions.
                    QuickActionRow(Modifier, quickActions)
                }
                // The item list is rebuilt from scratch on each render.
                with(adapter as AgencyInfoAdapter) {
                    items.run {
                        clear()
                        // Every section is a header, then its items separated by small dividers,
                        // then a large divider. For example, three links give: header, link,
                        // small, link, small, link, large.
                        add(DividerLargeItem.INSTANCE)

                        // ifEmpty returning null skips a section entirely when it has nothing to
                        // show.
                        agency.customLinks.ifEmpty { null }?.run {
                            add(HeaderItem(R.string.agency_custom_links))
                            forEachIndexed { i, item ->
                                add(CustomLinkItem(item))
                                if (i < size - 1) {
                                    add(DividerSmallItem.INSTANCE)
                                }
                            }
                            add(DividerLargeItem.INSTANCE)
                        }

                        // Presences whose kind is not a contact kind and that are not hidden go
                        // under general enquiries.
                        val agencyPresences =
                            agency.presences.filter {
                                !listOf(
                                    PresenceKind.Telephone,
                                    PresenceKind.Minicom,
                                    PresenceKind.SMS,
                                    PresenceKind.Fax,
                                    PresenceKind.Email,
                                    PresenceKind.PostalAddress
                                ).contains(it.kind) && !AgencyInfoAdapter.isHidden(it)
                            }.ifEmpty {
                                null
                            }

                        agencyPresences?.run {
                            add(HeaderItem(R.string.general_enquiries))
                            forEachIndexed { i, item ->
                                add(PresenceItem(item))
                                if (i < size - 1) {
                                    add(DividerSmallItem.INSTANCE)
                                }
                            }
                            add(DividerLargeItem.INSTANCE)
                        }

                        // This filter is the exact negation of the one above, so every presence is
                        // listed in exactly one of the two sections. Hidden presences land here.
                        agency.presences.filter {
                            listOf(
                                PresenceKind.Telephone,
                                PresenceKind.Minicom,
                                PresenceKind.SMS,
                                PresenceKind.Fax,
                                PresenceKind.Email,
                                PresenceKind.PostalAddress
                            ).contains(it.kind) || AgencyInfoAdapter.isHidden(it)
                        }.ifEmpty {
                            null
                        }?.run {
                            add(HeaderItem(R.string.contact_details))
                            forEachIndexed { i, item ->
                                add(ContactItem(item))
                                if (i < size - 1) {
                                    add(DividerSmallItem.INSTANCE)
                                }
                            }
                            add(DividerLargeItem.INSTANCE)
                        }
                    }

                    // A full rebind, because the whole list was replaced instead of edited item by
                    // item.
                    notifyDataSetChanged()
                }
            }
        } else {
            // Error branch: the content is hidden and the error view gets a retry state.
            binding.content.isVisible = false
            binding.errorView.run {
                set(contract.errorState(info, showRetry = true))
                // Re-enabled because the retry subscription disabled it on the tap that led here.
                button.isEnabled = true
                isVisible = true
            }
        }
    }

    /**
     * Does nothing while there is no view, since the binding is usable only then. i becomes the
     * root's bottom padding. For example, a root 2000 tall, an app bar bottom at 600 and a padding
     * of 150 make the error view 1250 tall.
     */
    override fun onItemSelected(i: Int, insets: Insets) {
        if (view != null) {
            binding.root.run { setPadding(paddingLeft, paddingTop, paddingRight, i) }
            val newHeight = binding.root.height - binding.appBar.bottom - binding.root.paddingBottom
            binding.errorView.updateLayoutParams {
                height = newHeight
            }
        }
    }

    /**
     * The adapter belongs to the fragment and outlives each view. Detaching it stops it from
     * keeping the destroyed RecyclerView attached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.adapter = null
    }

    /**
     * The light status bar is requested only when awaitingSettings is set and night mode is off.
     * The call is skipped when no parent host is found.
     */
    override fun onResume() {
        super.onResume()
        findParentHost()?.setLightStatusBar(
            awaitingSettings && !isNightModeActive2(requireContext())
        )
    }

    /**
     * Needs the (Context, AttributeSet) constructor so it can be created from a layout_behavior
     * attribute in XML.
     */
    class ErrorViewBehavior<V : ViewGroup>(context: Context, attrs: AttributeSet) :
        CoordinatorLayout.Behavior<V>() {
        /**
         * Makes the coordinator call onDependentViewChanged whenever any AppBarLayout sibling
         * moves or resizes.
         */
        override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
            return dependency is AppBarLayout
        }

        /**
         * Uses the same height formula as onItemSelected. It returns true only when the height
         * actually changed, which tells the coordinator the child's layout changed.
         */
        override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
            val newHeight = parent.height - dependency.bottom - parent.paddingBottom
            return if (child.height == newHeight) {
                false
            } else {
                child.updateLayoutParams {
                    height = newHeight
                }
                true
            }
        }
    }

    companion object {
        @JvmStatic
        fun animateMaxLines(self: AgencyInfoFragment, view: TextView, to: Int) {
            val from = arrayOf(view.measuredHeight, self.run {
                view.maxLines = to
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                view.measuredHeight
            }).toIntArray()

            ObjectAnimator.ofInt(view, "maxHeight", *from).run {
                // The listener receives the target height and line count, which it uses once the
                // animation ends.
                addListener(MaxLinesAnimatorListener(view, from[1], to))
                setDuration(250).start()
            }
        }
    }
}
