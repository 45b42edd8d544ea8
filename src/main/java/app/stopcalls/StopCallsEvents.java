package app.stopcalls;

/**
 * Empty marker interface for stop-calls events.
 */
public abstract interface StopCallsEvents {}
