package co.zenbevo.android.lib.models_common.priceBreakdown

/** Line kinds of a price breakdown. */
enum class PriceBreakdownItemType {
    Adult,
    Discount,
    HandlingFee,
    MicrotransactionFee,
    OfferFee,
}
