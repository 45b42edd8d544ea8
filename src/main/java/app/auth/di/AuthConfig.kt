package app.auth.di

/**
 * Configuration handed to the auth module; the app's config provider implements it.
 */
interface AuthConfig
