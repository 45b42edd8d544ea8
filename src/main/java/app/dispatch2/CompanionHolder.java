/*
 * Holds one shared ContainerCompanion instance, created when the class first loads.
 */
package app.dispatch2;

public abstract class CompanionHolder {
    public static final ContainerCompanion Companion = new ContainerCompanion();
}
