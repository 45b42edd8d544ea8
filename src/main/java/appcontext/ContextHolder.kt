package appcontext

/** Holds the application context once it is known. */
class ContextHolder(val context: Any?)
