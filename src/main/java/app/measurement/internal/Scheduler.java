package app.measurement.internal;

/**
 * The hub's scheduler, which runs measurement work on its worker thread; handed out only once
 * initialized.
 */
public class Scheduler
{
	public volatile boolean initialized;
	public volatile Thread workerThread;

	/**
	 * Throws unless called on the worker thread.
	 */
	public void validate()
	{
		if (Thread.currentThread() != workerThread) {
			throw new IllegalStateException("Call expected from worker thread");
		}
	}
}
