package app.payment2

/**
 * The payment vault store (paymentvault.PaymentVaultStore) in the role the vault scope also binds
 * it under; nothing calls a member through this type.
 */
interface PaymentMethodsScope
