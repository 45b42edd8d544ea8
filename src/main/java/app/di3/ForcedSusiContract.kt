package app.di3

/** The forced sign-in gate's view model as the gate's screens resolve it (ForcedSusiViewModel; app.di3.ModuleLambda case 1). */
interface ForcedSusiContract
