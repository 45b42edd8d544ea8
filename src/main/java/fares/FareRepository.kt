package fares

/**
 * The key the icons module (app.di.modules2.FeatureModuleFactory) registers its config-backed
 * definition under; nothing calls a member.
 */
interface FareRepository
