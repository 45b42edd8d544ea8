package agencyinfo

/**
 * The agency info loader in the role the main scope also registers it under (app.di3.ModuleLambda
 * case 28); nothing calls a member through this type.
 */
interface AgencyInfoSource
