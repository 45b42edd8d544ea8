package app.alerts.ui;

/**
 * Base of the holders a screen's Koin scope keeps its state in (app.map.MapStateHolder, the route
 * information map's); it declares no members of its own.
 */
public abstract class StateHolderBase {
}
