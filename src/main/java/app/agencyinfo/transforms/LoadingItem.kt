package app.agencyinfo.transforms

/** A loading row with its text. */
public data class LoadingItem(
    public val text: String,
) : ArrivalItem() {
    override val itemId: String get() = "loading"
}

/** The loaded-state text row that DisruptionViewHolder binds (TYPE_LOADED_STATE) is the loading item. */
public typealias LoadedState = LoadingItem
