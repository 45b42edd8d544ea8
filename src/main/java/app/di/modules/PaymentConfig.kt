package app.di.modules

/**
 * Type under which the purchase repository is also bound for the purchase manager.
 */
interface PaymentConfig
