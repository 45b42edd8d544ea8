package app.auth

/**
 * What the token store last reported: a token, a refresh in progress, or an error.
 */
sealed class TokenEvent
