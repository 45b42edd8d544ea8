package gift

/** A failed gifting attempt as its analytics event reports it: the [error], if any. */
data class GiftResult(val error: Throwable?)
