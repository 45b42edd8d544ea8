package app.payment2

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavController
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel

/**
 * The payment vault activity's session handler (handlers.PaymentVaultHandler) in the role the vault
 * scope also binds it under: the vault fragments' coordinator (PaymentMethodsFragment names it
 * PaymentMethodsCoordinator, RalteNoFragment DefinitionsCoordinator).
 */
interface PaymentSession {
    /** The vault's navigation. */
    val navController: NavController

    /** Shows what is saved of [methodModel]. */
    fun displayPaymentDetails(methodModel: PaymentMethodModel)

    /** Opens the list of payment methods that can be added. */
    fun addPaymentWeb()

    /** Asks the user to confirm with the device's lock screen before [definition] is added. */
    fun startPinActivity(launcher: ActivityResultLauncher<Intent>, definition: PaymentDefinitionModel)
}
