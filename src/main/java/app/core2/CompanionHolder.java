/*
 * Exposes one shared ProfileCompanion instance, created once when this class loads.
 */
package app.core2;

public abstract class CompanionHolder {
    public static final ProfileCompanion Companion = new ProfileCompanion();
}
