package app.billing

/** The size of a checkout basket divider row (DividerItem); every divider the basket builds is large. */
enum class DividerSize {
    LARGE,
}
