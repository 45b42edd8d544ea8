package app.payment2

/**
 * The payment methods adapter (vault.methods.PaymentMethodsAdapter, which names it
 * PaymentMethodEvents) in the role the vault scope also binds it under; nothing calls a member
 * through this type.
 */
interface PaymentMethodsUseCase
