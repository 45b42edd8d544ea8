package api28

/**
 * What app.events.Dispatcher's kind 21 holds on Android 9 (API 28) and later, built with the mode
 * it is given (3 there); [legacy.LegacyImpl] stands in before API 28. Nothing reads it yet.
 */
class Api28Impl(val mode: Int)
