package app.payment2

/**
 * The payment vault activity's session handler (handlers.PaymentVaultHandler) in the role the vault
 * scope also binds it under; nothing calls a member through this type.
 */
interface PaymentSession
