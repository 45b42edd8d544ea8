package app.agencyinfo.transforms

/** The stop's notes, one per line, shown after the arrivals. */
public data class NotesItem(
    public val text: String,
) : ArrivalItem() {
    override val itemId: String get() = "notes"
}
