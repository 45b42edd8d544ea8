package travel.tokens.api

import io.reactivex.rxjava3.core.Single

/**
 * The travel token repository as bound for the token sync and registration screens.
 */
interface TravelTokensConfig {
    /** Loads the token list from the server and stores it; the periodic token sync runs this. */
    fun loadTokenList(): Single<*>
}
