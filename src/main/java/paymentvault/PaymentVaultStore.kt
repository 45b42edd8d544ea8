package paymentvault

import app.payment2.PaymentMethodsScope
import errors.ErrorInfo
import errors.ErrorMapperBase

/**
 * The payment vault's error mapper, one per payment vault scope (also bound as PaymentMethodsScope
 * and ErrorMapperBase): the vault has no failures of its own, so every error gets the general
 * error view ([ErrorMapperBase.reportError]).
 */
class PaymentVaultStore : PaymentMethodsScope, ErrorMapperBase {
    override fun mapError(t: Throwable?): ErrorInfo? = null
}
