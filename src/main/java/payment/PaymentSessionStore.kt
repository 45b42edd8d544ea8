package payment

/**
 * The key the ads and payment module (app.di.modules2.FeatureModuleFactory) registers the app's
 * build configuration under; nothing calls a member.
 */
interface PaymentSessionStore
