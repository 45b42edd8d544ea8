package app.measurement.internal;

/**
 * The hub's settings.
 */
public class HubSettings
{
}
