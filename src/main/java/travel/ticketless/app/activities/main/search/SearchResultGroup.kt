package travel.ticketless.app.activities.main.search

/** The sections of the search results; the remote config's resultGroupOrder orders them. */
enum class SearchResultGroup {
    Places,
    Routes,
    TransitStops,
}
