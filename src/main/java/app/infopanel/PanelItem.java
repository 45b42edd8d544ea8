package app.infopanel;

/**
 * What the info panel shows: a selected location, or nothing.
 */
public abstract class PanelItem {
}
