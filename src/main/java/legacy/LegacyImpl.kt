package legacy

/**
 * What app.events.Dispatcher's kind 21 holds before Android 9 (API 28), built with the same mode
 * as [api28.Api28Impl]. Nothing reads it yet.
 */
class LegacyImpl(val mode: Int)
