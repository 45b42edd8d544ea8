package travel.tokens

/**
 * The travel tokens API (base URL pelmeTorApiUrl, "Travel Tokens API" version 2): the Retrofit
 * service the pelmeTor module registers (app.di.definitions.SingleDefinition 14 builds it through
 * ApiRetrofitClient).
 */
interface TokenApi
