package stops

/**
 * The search API client (Retrofit) the search module builds (app.di.definitions.SingleDefinition id
 * 26); it declares no calls.
 */
interface StopApi
