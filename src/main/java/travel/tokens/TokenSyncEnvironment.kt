package travel.tokens

import android.content.Context
import travel.tokens.api.TokenSource

/**
 * What scheduling the periodic token sync needs: the context to reach WorkManager and the client
 * config that gives the sync interval.
 */
class TokenSyncEnvironment(val context: Context, val config: Any) : TokenSource
