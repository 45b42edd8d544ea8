package app.favourites.rows

/**
 * Marks the search results adapter as a receiver of list items; setItems submits them to it.
 */
interface ListItemListener
