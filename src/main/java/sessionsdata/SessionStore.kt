package sessionsdata

import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The sessions endpoint: the account's sessions of one type (a SessionListModel). */
interface SessionStore {
    @GET("accounts/{accountId}/sessions")
    fun fetchSessions(
        @Path("accountId") accountId: String,
        @Header("Authorization") authorization: String,
        @Query("type") type: String
    ): Single<SessionListModel>
}
