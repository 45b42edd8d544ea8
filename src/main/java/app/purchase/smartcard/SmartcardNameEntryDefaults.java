package app.purchase.smartcard;

/** The companion object that SmartcardNameEntryCompanion holds; it declares no members. */
public final class SmartcardNameEntryDefaults {
}
