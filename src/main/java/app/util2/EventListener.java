/*
 * Single-method callback that receives a coordinator.Event; EventDispatcher both implements it and
 * calls it.
 */
package app.util2;

public interface EventListener {
    void handle(coordinator.Event event);
}
