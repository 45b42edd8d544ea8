/*
 * Hosts the payment vault navigation graph under a toolbar whose title follows each destination's
 * label. It also hands a lazily created DialogManager to callers through FragmentHost. Up presses
 * go to the back dispatcher, where the callback added in init finishes the activity.
 */
package travel.ticketless.app.activities.vault

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.Navigation
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import travel.ticketless.app.databinding.ActivityPaymentVaultBinding
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.util2.addBackPressedCallback
import app.util2.clearInsetsListener
import extensions.lazyDialogManager
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity

class PaymentVaultActivity: BaseTicketlessActivity(R.layout.activity_payment_vault),
    FragmentHost {
    /**
     * Created on first access, which happens through getFragmentHost.
     */
    private val viewModelLazy: DialogManager by lazyDialogManager()

    override val isLocationSelection: Boolean = true

    val binding by activityViewBinding(ActivityPaymentVaultBinding::bind)

    init {
        onBackPressedDispatcher.addBackPressedCallback {
            // The when has only an else branch, so each back press that reaches this callback
            // calls finish().
            when {
                else -> finish()
            }
        }
    }

    override fun getFragmentHost(): DialogManager = viewModelLazy

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each navigation change copies the new destination's label into the toolbar title.
        Navigation.findNavController(this, R.id.nav_host).addOnDestinationChangedListener { _, destination, _ ->
            binding.toolbar.title = destination.label
        }
        clearInsetsListener(binding.toolbar)
    }

    /**
     * Returning true marks the up press as handled; every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
