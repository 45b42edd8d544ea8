package app.smartcardaddress

/**
 * The purchase coordinator as the smartcard address entry screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.SMARTCARD_ADDRESS_ENTRY_STATE); nothing
 * calls a member through this type.
 */
interface SmartcardAddressEntryState
