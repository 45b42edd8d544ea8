package app.di.qualifiers

/** Koin's qualifier of a scope by its type (e.g. an activity class). */
typealias ScopeKey = org.koin.core.qualifier.TypeQualifier
