package tags

/** Tag of an error-view button set up to refresh an empty filtered list. */
object RefreshTag : operatorlist.ErrorButtonIntent
