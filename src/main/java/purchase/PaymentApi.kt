package purchase

import io.reactivex.rxjava3.core.Single

/**
 * The purchase API's payment call as a payment method starts it: the provider, the payment method
 * id, the basket (or amount) and the two return addresses a redirecting provider needs, null for
 * the others. Answers the provider's payment session.
 */
typealias PaymentApi = (String, String, String, String?, String?) -> Single<Any>
