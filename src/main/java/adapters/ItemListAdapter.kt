package adapters

import androidx.recyclerview.widget.ListAdapter

/**
 * A list adapter of any item and holder type, as code that only submits lists sees it.
 */
typealias ItemListAdapter = ListAdapter<*, *>
