package payment

/**
 * The payment API (base URL paymentApiUrl, "Payment Api" version 2): the Retrofit service the
 * payment module registers (app.di.definitions.SingleDefinition 17 builds it through
 * ApiRetrofitClient).
 */
interface PaymentService
