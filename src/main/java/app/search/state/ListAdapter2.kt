package app.search.state

import app.favourites.rows.ListItemListener

/**
 * The search pages' list adapter (ScopedViewModel, bound under this type in the search scope): a
 * search results adapter that takes its rows through setItems.
 */
interface ListAdapter2 : ListItemListener
