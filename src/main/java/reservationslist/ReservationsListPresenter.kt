package reservationslist

/**
 * The reservation lists' presenter, one per lookup in the main activity scope
 * (app.di3.ModuleLambda); nothing calls a member of it.
 */
class ReservationsListPresenter
