package favouriteitems

/** A row of the favourites list; [key] tells rows apart when the list changes. */
abstract class FavouritesListItem {
    abstract val key: String
}

/** A section heading, [topPadding] pixels below the row above it. */
data class HeaderItem(override val key: String, val title: String, val topPadding: Int) : FavouritesListItem()

data class DividerItem(override val key: String) : FavouritesListItem()

/** Shown when no favourite is saved; [showAddHint] adds the hint on how to add one. */
data class EmptyItem(val showAddHint: Boolean) : FavouritesListItem() {
    override val key: String
        get() = "empty"
}

/** Asks for the key locations still missing. */
data class KeyLocationsPromptItem(val missingHome: Boolean, val missingWork: Boolean) : FavouritesListItem() {
    override val key: String
        get() = "keyLocationsPrompt"
}

class FooterItem : FavouritesListItem() {
    override val key: String
        get() = "footer"

    override fun equals(other: Any?): Boolean = other is FooterItem

    override fun hashCode(): Int = key.hashCode()
}
