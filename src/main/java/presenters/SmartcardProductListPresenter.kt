package presenters

import smartcardlist.SmartcardProductListLoader

/**
 * The smartcard product list's presenter of the purchase scope (PurchaseSmartcardProductListFactoryDefinition1),
 * the one SmartcardProductListModel2 takes, around the list's scoped [loader]; nothing calls a
 * member of it.
 */
class SmartcardProductListPresenter(val loader: SmartcardProductListLoader)
