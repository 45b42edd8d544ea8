package services

/**
 * The agency worker's scheduler as AgencyRepository asks Koin for it
 * (app.agencies2.SettingsServiceImpl implements it; AgencyRepository casts to that class).
 */
interface SettingsService
