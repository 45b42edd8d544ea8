package search

/** The search results page's second list dependency (SearchResultsFragment): the search state machine (PerformSearchUseCase, app.main.ModuleDefinitions 12); nothing calls a member through this type. */
interface SearchListAdapter
