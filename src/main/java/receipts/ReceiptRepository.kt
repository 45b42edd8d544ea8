package receipts

/**
 * The key the search module (app.di.modules2.FeatureModuleFactory) registers its config-backed
 * definition under; nothing calls a member.
 */
interface ReceiptRepository
