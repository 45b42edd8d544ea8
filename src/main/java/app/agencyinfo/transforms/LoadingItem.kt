package app.agencyinfo.transforms

/** A loading row with its text. */
public data class LoadingItem(
    public val text: String,
) : ArrivalItem() {
    override val itemId: String get() = "loading"
}
