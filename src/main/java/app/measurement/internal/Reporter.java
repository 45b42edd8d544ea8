package app.measurement.internal;

/**
 * The hub's reporter; handed out only once initialized.
 */
public class Reporter
{
	public volatile boolean initialized;
}
