package app.services

/** The type API repositories are also bound under in Koin, each named by its class (app.ui.wiring.ModuleLambda case 26). */
interface ServiceType
