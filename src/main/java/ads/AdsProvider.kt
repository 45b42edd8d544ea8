package ads

/**
 * The ads provider the ads module (app.di.modules2.FeatureModuleFactory) builds as a singleton;
 * nothing calls a member.
 */
class AdsProvider
