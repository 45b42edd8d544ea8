package fares

/**
 * The key the icons module (app.di.modules2.FeatureModuleFactory) registers its first configured
 * definition under; nothing calls a member.
 */
interface FareCache
