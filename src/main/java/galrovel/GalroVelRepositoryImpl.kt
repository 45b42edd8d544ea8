package galrovel

import io.reactivex.rxjava3.core.Observable

/** The service updates of lines, fetched through [api] when [config] has them enabled. */
class GalroVelRepositoryImpl(val config: Any, val api: Api) {

    /** The service updates endpoint. */
    fun interface Api {
        /** The updates of the lines named in [lineIds]. */
        fun getUpdates(lineIds: List<String>): Observable<List<Any?>>
    }
}
