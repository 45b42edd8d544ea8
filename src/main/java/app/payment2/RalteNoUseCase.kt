package app.payment2

/**
 * The payment definitions adapter (ralteno.RalteNoAdapter, which names it PaymentCallback) in the
 * role the vault scope also binds it under; nothing calls a member through this type.
 */
interface RalteNoUseCase
