package pelmetor

import travel.tokens.TokenApi

/** The pelmeTor module's repository over the travel tokens API [api] (app.di.definitions.ModuleLambda 17). */
class PelmeTorRepository(@JvmField val api: TokenApi)
