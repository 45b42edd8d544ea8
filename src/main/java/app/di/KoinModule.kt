package app.di

/** Koin's module, as the module bodies name it. */
typealias KoinModule = org.koin.core.module.Module
