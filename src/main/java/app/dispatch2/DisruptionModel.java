/*
 * Abstract base for disruption entries; it declares no members.
 */
package app.dispatch2;

public abstract class DisruptionModel {
}
