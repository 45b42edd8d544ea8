package lanveno

/**
 * The journey panel view model in the role the main scope also registers it under
 * (app.di3.ModuleLambda case 29); nothing calls a member through this type.
 */
interface LanveNoActions
