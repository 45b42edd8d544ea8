package app.basket

/**
 * The payment manager (app.index.IndexSource) in the role AgencyDetailsModel case 19 binds its
 * definition as (a secondary type): the one role the vault ([billing.BasketRepository]) and the
 * checkout ([app.payment.BasketRepository]) take it by.
 */
interface BasketRepository : billing.BasketRepository, app.payment.BasketRepository
