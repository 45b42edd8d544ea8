package scopes

/** Koin's scope registry; its companion holds the root scope's qualifier. */
typealias CoreQualifiers = org.koin.core.registry.ScopeRegistry
