package holders

/** A value and the owner it belongs to, both cleared together when released. */
class ReferenceHolder(var owner: Any?, var value: Any?)
