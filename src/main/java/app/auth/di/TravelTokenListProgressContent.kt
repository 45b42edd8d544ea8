package app.auth.di

/**
 * The token manager as other modules see it.
 */
interface TravelTokenListProgressContent
