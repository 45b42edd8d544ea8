/*
 * Posts a callback built around this runner to a main-looper handler after a delay, with one
 * handler shared by every runner. Scheduling always cancels the pending post first, so each runner
 * has at most one outstanding post. lastFcmTokenWrite holds the time of the latest scheduling, or
 * 0 after a cancel.
 */
package app.measurement.internal;

import android.os.Handler;

import callbacks.TaskCallback;

import handlers.TokenRemovalHandler;

import util.Validator;

public abstract class DelayedRunner
{
	public static volatile TokenRemovalHandler sharedHandler;
	public volatile long lastFcmTokenWrite;
	public final ComponentHost service;
	public final TaskCallback postTask;

	public DelayedRunner(ComponentHost service)
	{
		Validator.checkNotNull(service);
		this.service = service;
		postTask = new TaskCallback(16, this, service, false);
	}

	public final void cancel()
	{
		lastFcmTokenWrite = 0l;
		getHandler().removeCallbacks(postTask);
	}

	public final void schedule(long delay)
	{
		cancel();
		// A negative delay only cancels; nothing is posted.
		if(delay >= 0l)
		{
			lastFcmTokenWrite = System.currentTimeMillis();
			// postDelayed returns false when the looper is exiting, and the requested delay is
			// logged then.
			if(!getHandler().postDelayed(postTask, delay)) service.getLogger().errors.logValue(delay, "Failed to schedule delayed post. time");
		}
	}

	public abstract void onRun();

	// One main-looper handler is shared by all runners and created lazily.
	public final Handler getHandler()
	{
		if(sharedHandler != null) return sharedHandler;
		else synchronized(DelayedRunner.class)
		{
			if(sharedHandler == null) sharedHandler = new TokenRemovalHandler(service.getContext().getMainLooper(), 7);
			return sharedHandler;
		}
	}
}
