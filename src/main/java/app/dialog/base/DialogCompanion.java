/*
 * Stateless singleton that DialogHost exposes to implementers as its Companion constant.
 */
package app.dialog.base;

public final class DialogCompanion {
    public static final DialogCompanion INSTANCE = new DialogCompanion();
}
