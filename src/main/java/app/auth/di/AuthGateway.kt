package app.auth.di

/**
 * The auth repository as other modules see it.
 */
interface AuthGateway
