package app.di3

/** The forced sign-in scope's e-mail verification tracker as the scope binds it (app.di3.ModuleLambda case 4). */
interface EmailVerificationSource
