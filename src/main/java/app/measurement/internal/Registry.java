package app.measurement.internal;

/**
 * The hub's registry.
 */
public class Registry
{
}
