package purchasesettings

/**
 * The settings of the purchase API, as app.di.definitions.ModuleLambda registers them: a single
 * under this type whose definition (app.di.definitions.SingleDefinition) hands over the client
 * config.
 */
interface PurchaseSettings
