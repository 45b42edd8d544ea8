package app.infopanel

/** A scoped holder of the panel's locale settings, bound as a secondary type of its definitions. */
interface LocaleHolder
