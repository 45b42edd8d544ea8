package icons

/**
 * The key the icons module (app.di.modules2.FeatureModuleFactory) registers its second configured
 * definition under; nothing calls a member.
 */
interface IconCache
