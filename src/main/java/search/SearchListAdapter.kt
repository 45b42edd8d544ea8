package search

/** The search results page's second list dependency (SearchResultsFragment); nothing calls a member through this type. */
interface SearchListAdapter
