package util

import co.zenbevo.android.lib.networking.model.LinkModel

/** Reads back a list of links stored as maps of "rel", "href" and "method" (method optional). */
object LinkListParser {
    /** Entries that are not maps, or lack rel or href, are left out. */
    fun parse(value: Any): List<LinkModel> =
        (value as? List<*>).orEmpty().mapNotNull { item ->
            val link = item as? Map<*, *> ?: return@mapNotNull null
            val rel = link["rel"]?.toString() ?: return@mapNotNull null
            val href = link["href"]?.toString() ?: return@mapNotNull null
            LinkModel(rel, href, link["method"]?.toString())
        }
}
