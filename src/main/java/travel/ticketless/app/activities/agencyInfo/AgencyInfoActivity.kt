/*
 * Hosts the agency information screen built from the activity_agency_info layout. On creation it
 * hands the agency id from the launching intent to the view model. It then sets up the banner ad
 * view's layout and window-inset handling, and binds the injected ad config only when client
 * settings place a banner at "operator". Once creation finishes, the toolbar gets a back icon, a
 * click dispatcher and an end content inset. The activity also exposes a lazily built dialog
 * manager as its fragment host and switches the status bar appearance on request.
 */
package travel.ticketless.app.activities.agencyInfo

import app.agency.AgencyActions
import app.agency.AgencyInfoViewModel
import app.agency.InsetsApplyListener
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.widget.Toolbar
import ads.BannerAdManager as AdConfig
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.dispatch2.ClickDispatcher
import app.ticket.display.ActivityCallbacks
import util.hasBannerAt
import extensions.lazyDialogManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tagged.TaggedCallback
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.databinding.ActivityAgencyInfoBinding

class AgencyInfoActivity : BaseTicketlessActivity(R.layout.activity_agency_info), FragmentHost, ActivityCallbacks, AgencyActions {

    private val viewModel: AgencyInfoViewModel by viewModel()

    private val adConfig: AdConfig by inject()
    private val binding by viewBinding(ActivityAgencyInfoBinding::bind)
    /**
     * The getter is renamed because a property called fragmentHost would compile to a
     * getFragmentHost() method, which would clash on the JVM with the getFragmentHost() override
     * below.
     */
    @get:JvmName("fragmentHostValue")
    private val fragmentHost: DialogManager by lazyDialogManager()
    private val locationSelection = true

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // When the intent has no AGENCY_ID extra, select is not called and the view model keeps
        // whatever selection it already has.
        intent.getStringExtra("AGENCY_ID")?.let { viewModel.select(it) }

        with(binding.bannerAd) {
            addOnLayoutChangeListener(InsetsApplyListener(0))
            ViewCompat.setOnApplyWindowInsetsListener(this, TaggedCallback(9, this@AgencyInfoActivity))
            // If the client settings report no banner at "operator", the banner view is left
            // unbound, though its layout and inset listeners are still attached.
            if (settings.client.hasBannerAt("operator")) {
                bind(adConfig)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // If the layout has no toolbar view, this returns early, so no navigation icon, listener
        // or inset is set.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return

        toolbar.setNavigationIcon(R.drawable.ic_back)

        // Converts 56dp to pixels. nextUp raises the float by one ulp before toInt truncates it,
        // so a product that falls just below a whole number still lands on that number. For
        // example, at density 1.5 the result is 84.0, which gives 84 px.
        val toolbarHeight = resources.displayMetrics.let {
            Math.nextUp(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    56.0f,
                    it
                )
            ).toInt()
        }
        toolbar.setNavigationOnClickListener(ClickDispatcher(2, this))
        // The start inset is 0 and the end inset is the 56dp value in pixels.
        toolbar.setContentInsetsRelative(0, toolbarHeight)
    }

    override fun getFragmentHost(): DialogManager = fragmentHost

    override fun isEnabled(): Boolean = true

    /**
     * Passing true requests a light status bar appearance, which gives dark icons. Passing false
     * requests the opposite.
     */
    override fun setLightStatusBar(applyLight: Boolean) {
        // WindowInsetsControllerCompat picks the controller matching the running platform version
        WindowInsetsControllerCompat(window, binding.rootLayout).isAppearanceLightStatusBars = applyLight
    }
}
