package app.main

/**
 * What the bottom navigation shows on an item: a number, an unread marker or a notice marker.
 */
sealed class NavCount {
    data class Some(val count: Int) : NavCount()

    object Unread : NavCount()

    object Notice : NavCount()
}
