package travel.tokens

import travel.tokens.providers.TravelTokenProvider

/**
 * The registered travel token providers, one per token type.
 */
class TokenRemovalHandler(val providerSet: Set<TravelTokenProvider>)
