/*
 * Supplies a coordinator.Event on demand through its one method.
 */
package app.util2;

public interface InfoProvider {
    coordinator.Event provide();
}
