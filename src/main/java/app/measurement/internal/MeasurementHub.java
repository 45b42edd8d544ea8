/*
 * Keeps the measurement components in public fields and offers static checks to run before one is
 * used: a null component throws IllegalStateException, and a reporter or scheduler must also have
 * its initialized flag set.
 */
package app.measurement.internal;

import android.content.Context;

import app.core.Environment;

import com.google.android.gms.common.util.Clock;

/**
 * Holds the context and the components of measurement; each is checked before it is handed out.
 */
public class MeasurementHub
{
	public Context context;
	public Clock clockSource;
	public Environment environment;
	public Reporter reporter;
	public Scheduler scheduler;
	public HubSettings settings;
	public Registry registry;
	public Monitor monitor;

	public static void ensureCreated(Object component)
	{
		if (component == null) {
			throw new IllegalStateException("Component not created");
		}
	}

	public static void ensureReady(Reporter reporter)
	{
		// Runs first, so a null reporter fails with the creation message instead of a
		// NullPointerException when initialized is read.
		ensureCreated(reporter);
		if (!reporter.initialized) {
			throw new IllegalStateException("Component not initialized: " + reporter.getClass());
		}
	}

	public static void ensureReady(Scheduler scheduler)
	{
		ensureCreated(scheduler);
		if (!scheduler.initialized) {
			throw new IllegalStateException("Component not initialized: " + scheduler.getClass());
		}
	}
}
