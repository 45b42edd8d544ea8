package presenters

import errors.ErrorInfo
import errors.ErrorMapperBase
import smartcardlist.SmartcardProductListLoader

/**
 * The smartcard product list's presenter of the purchase scope (PurchaseSmartcardProductListFactoryDefinition1),
 * the one SmartcardProductListModel2 takes, around the list's scoped [loader]: its error view shows what
 * [reportError] makes of a failed load (the list has no failures of its own, so a failure shows as the general error).
 */
class SmartcardProductListPresenter(val loader: SmartcardProductListLoader) : ErrorMapperBase {
    override fun mapError(t: Throwable?): ErrorInfo? = null
}
