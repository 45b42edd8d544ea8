package providers

/** A provider bound to [scope]; [factory] builds what it provides. */
class ScopedProvider(val factory: LazyFactory, val scope: Any?)
