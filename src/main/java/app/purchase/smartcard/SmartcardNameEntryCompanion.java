/*
 * Exposes one shared SmartcardNameEntryDefaults instance as Companion.
 */
package app.purchase.smartcard;

public abstract class SmartcardNameEntryCompanion {
    public static final SmartcardNameEntryDefaults Companion = new SmartcardNameEntryDefaults();

}
