package operatorlist

/** What an operator list's error button was set up to do: its tag (tags.RefreshTag or tags.RetryTag). */
interface ErrorButtonIntent
