package app.di.registry

import app.di.registration.ModuleInternals
import org.koin.core.qualifier.StringQualifier

/** Koin's root scope, as the module bodies name it. */
object RootScopes {
    /** The qualifier of Koin's root scope: definitions under it live for the whole app. */
    @JvmField
    val rootScopeQualifier: StringQualifier = ModuleInternals.rootScopeQualifier()
}
