package app.wrappers.api

/** A holder the DI graph hands out in place of the value (or values) it wraps. */
interface Wrapper
