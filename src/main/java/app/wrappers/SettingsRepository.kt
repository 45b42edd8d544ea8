package app.wrappers

import app.scheduling.SchedulerProvider

/** Every instance of one type that the DI graph holds (Koin's getAll), in the order they were registered. */
class SettingsRepository<T>(override val items: List<T>) : Iterable<T> by items, SchedulerProvider
