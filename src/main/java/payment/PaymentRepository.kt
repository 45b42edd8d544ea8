package payment

/** The payment module's repository over the payment API [service] (app.di.definitions.ModuleLambda 21). */
class PaymentRepository(@JvmField val service: PaymentService)
