package app.checkout

/**
 * A row of the product variants list; viewType picks the view holder (0 header, 1 variant).
 */
abstract class ListItem(val viewType: Int)
