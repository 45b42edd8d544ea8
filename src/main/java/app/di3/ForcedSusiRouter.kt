package app.di3

/** The forced sign-in gate's navigator as the gate resolves it (SusiNavigator; app.di3.ModuleLambda case 2). */
interface ForcedSusiRouter
