package app.basket

/**
 * The basket role AgencyDetailsModel case 19 binds its definition as (a secondary type); nothing
 * calls a member through this type.
 */
interface BasketRepository
