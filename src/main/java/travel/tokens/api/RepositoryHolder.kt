package travel.tokens.api

import travel.tokens.providers.TravelTokenProvider

/**
 * A travel token provider as held in the providers' set.
 */
typealias RepositoryHolder = TravelTokenProvider
