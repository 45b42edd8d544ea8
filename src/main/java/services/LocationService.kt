package services

/**
 * The custom locations store as the agencies and favourites code asks Koin for it
 * (app.agencies.query.CustomLocationRepository implements it; callers cast to that class).
 */
interface LocationService
