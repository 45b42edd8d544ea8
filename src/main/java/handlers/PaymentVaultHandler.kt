package handlers

import app.payment2.PaymentSession
import travel.ticketless.app.activities.vault.PaymentVaultActivity

/**
 * The payment vault's session, bound to the PaymentVaultActivity of its scope.
 */
class PaymentVaultHandler(val activity: PaymentVaultActivity) : PaymentSession
