/*
 * Empty type with no state or behaviour; instances differ only by identity.
 */
package app.dispatch2;

public final class ContainerCompanion {
}
