package smartcard

/**
 * The smart tap card a ticket is loaded onto, as the ticket details show it: the two parts of its
 * number that R.string.card_number_last_four joins.
 */
data class LoadResult(val primary: String, val secondary: String)
