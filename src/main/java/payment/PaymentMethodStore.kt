package payment

/**
 * The key the ads and payment module (app.di.modules2.FeatureModuleFactory) registers its first
 * config-backed definition under; nothing calls a member.
 */
interface PaymentMethodStore
