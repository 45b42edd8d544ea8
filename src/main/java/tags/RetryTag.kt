package tags

/** Tag of an error-view button set up to retry after an error. */
object RetryTag : operatorlist.ErrorButtonIntent
