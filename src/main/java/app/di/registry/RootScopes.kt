package app.di.registry

/** Koin's scope registry; its companion holds the root scope's qualifier. */
typealias RootScopes = org.koin.core.registry.ScopeRegistry
