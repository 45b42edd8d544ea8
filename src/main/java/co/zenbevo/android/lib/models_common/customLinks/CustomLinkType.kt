package co.zenbevo.android.lib.models_common.customLinks

/** Kind of a custom link: a plain link, directions to a place, or a transit link. */
enum class CustomLinkType {
    Generic,
    Directions,
    Transit,
}
