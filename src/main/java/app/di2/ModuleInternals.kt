package app.di2

import app.di.registration.ModuleInternals
import org.koin.core.module.Module

/** Whether the module's singles are created when Koin starts. */
val Module.createdAtStart: Boolean
    get() = ModuleInternals.createdAtStart(this)
