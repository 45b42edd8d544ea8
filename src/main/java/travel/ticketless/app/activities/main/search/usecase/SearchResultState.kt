package travel.ticketless.app.activities.main.search.usecase

/** Where a search stands: nothing asked yet, waiting, with results, with none, or failed. */
enum class SearchResultState {
    Idle,
    Loading,
    Results,
    Empty,
    Error,
}
