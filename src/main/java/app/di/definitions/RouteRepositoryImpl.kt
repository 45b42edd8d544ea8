package app.di.definitions

import io.reactivex.rxjava3.core.Single

/**
 * The ticket repository as the background ticket worker uses it: loads the tickets from the
 * server and stores them.
 */
interface RouteRepositoryImpl {
    fun loadTickets(): Single<Any>
}
