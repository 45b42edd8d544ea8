package travel.tokens

import travel.tokens.api.RepositoryHolder

/**
 * The registered travel token providers, one per token type.
 */
class TokenRemovalHandler(val providerSet: Set<RepositoryHolder>)
