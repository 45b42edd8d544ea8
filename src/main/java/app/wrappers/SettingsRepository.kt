package app.wrappers

/** Every instance of one type that the DI graph holds (Koin's getAll), in the order they were registered. */
class SettingsRepository<T>(private val items: List<T>) : Iterable<T> by items
