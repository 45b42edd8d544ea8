package app.measurement.internal;

/**
 * The hub's monitor.
 */
public class Monitor
{
}
