package app.help;

/**
 * What the main screen does for this tab's screen; the main navigator implements it.
 */
public interface HelpView {
}
