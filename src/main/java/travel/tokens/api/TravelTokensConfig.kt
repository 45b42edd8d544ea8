package travel.tokens.api

/**
 * The travel token repository as bound for the token sync and registration screens.
 */
interface TravelTokensConfig
