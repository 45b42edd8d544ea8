package visualvalidation

/** A source of the visual validation algorithm (the zenbevo visual validation module binds its provider as one). */
interface VisualValidationSource
