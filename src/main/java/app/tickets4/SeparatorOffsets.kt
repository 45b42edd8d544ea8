package app.tickets4

/**
 * Where a text field's two inserted separators fall, as TypedWrapper's offset mapping reads them:
 * the first before offset [b], the second before offset [c]; [d] is the untransformed length.
 */
class SeparatorOffsets(@JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)
