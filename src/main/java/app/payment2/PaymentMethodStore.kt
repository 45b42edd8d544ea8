package app.payment2

/**
 * One per payment vault scope (built by PaymentFactories.METHOD_STORE); nothing calls a member.
 */
class PaymentMethodStore
