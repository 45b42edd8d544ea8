package M5

/**
 * The value E8.DefinitionLambda 7 accepts and ignores; nothing calls a member through this
 * type.
 */
interface SelectionEvent
