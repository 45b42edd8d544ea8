package app.smartcardname

/**
 * The purchase coordinator as the smartcard name entry screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.SMARTCARD_NAME_ENTRY_STATE); nothing
 * calls a member through this type.
 */
interface SmartcardNameEntryState
