package app.payment2

/**
 * One per payment vault scope (built by PaymentFactories.DEFINITION_STORE); nothing calls a member.
 */
class PaymentDefinitionStore
