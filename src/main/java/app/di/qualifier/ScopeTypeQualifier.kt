package app.di.qualifier

/** Koin's qualifier of a scope by its type (e.g. an activity class). */
typealias ScopeTypeQualifier = org.koin.core.qualifier.TypeQualifier
