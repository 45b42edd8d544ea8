package paymentvault

import app.payment2.PaymentMethodsScope

/**
 * One per payment vault scope; it takes no dependencies and nothing calls a member.
 */
class PaymentVaultStore : PaymentMethodsScope
