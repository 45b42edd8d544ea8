package app.core;

/**
 * The environment a measurement hub runs in.
 */
public class Environment
{
}
