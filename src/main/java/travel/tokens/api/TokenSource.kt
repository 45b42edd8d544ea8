package travel.tokens.api

/**
 * Where the travel token repository schedules its background token sync from.
 */
interface TokenSource
