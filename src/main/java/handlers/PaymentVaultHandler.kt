package handlers

import android.app.KeyguardManager
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.payment2.PaymentMethodsViewModel
import app.payment2.PaymentSession
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.vault.PaymentVaultActivity

/**
 * The payment vault's session, bound to the PaymentVaultActivity of its scope.
 */
class PaymentVaultHandler(val activity: PaymentVaultActivity) : PaymentSession {
    override val navController: NavController
        get() = Navigation.findNavController(activity, R.id.nav_host)

    override fun displayPaymentDetails(methodModel: PaymentMethodModel) {
        activity.getFragmentHost().showDialog(DialogKind.Generic(
            id = "dialog:payment_details",
            title = methodModel.name,
            message = methodModel.descriptor,
            primaryAction = DialogAction(DialogResponse.Button1, activity.getString(R.string.dialog_ok))
        ))
    }

    override fun addPaymentWeb() {
        navController.navigate(R.id.paymentDefinitionsFragment)
    }

    /** The device's confirm-credential screen; a device without a secure lock screen has none to launch. */
    override fun startPinActivity(launcher: ActivityResultLauncher<Intent>, definition: PaymentDefinitionModel) {
        val keyguardManager = activity.getSystemService(KeyguardManager::class.java)
        val intent = keyguardManager?.takeIf { it.isDeviceSecure }
            ?.createConfirmDeviceCredentialIntent(activity.getString(R.string.title_add_payment_method), definition.displayName)
        if (intent != null) launcher.launch(intent)
        // Without a lock screen to confirm, the definition is launched at once, as after a confirmed credential.
        else activity.getViewModel<PaymentMethodsViewModel>().sendLaunchDefinitionIntent(activity, definition)
    }
}
