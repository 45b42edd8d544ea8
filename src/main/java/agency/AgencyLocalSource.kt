package agency

/**
 * The local agency source role a definition is bound as (app.di.modules.ModuleLambda case 23);
 * nothing calls a member through this type.
 */
interface AgencyLocalSource
