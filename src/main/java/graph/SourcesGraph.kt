package graph

import fetchables.Fetchable

/** The part of the application graph that lists the sources fetched at start-up. */
interface SourcesGraph {
    val sources: List<Fetchable>
}
