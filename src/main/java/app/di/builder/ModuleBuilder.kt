package app.di.builder

/** Koin's module, as the module bodies name it. */
typealias ModuleBuilder = org.koin.core.module.Module
