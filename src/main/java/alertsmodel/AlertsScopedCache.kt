package alertsmodel

/**
 * The alerts screen's store as its scope binds it a second time (app.di.modules.ModuleLambda case
 * 15); nothing calls a member through this type.
 */
interface AlertsScopedCache
