package handlers;

/** Runs when what it is attached to is cancelled. */
public abstract class CancelHandler {
    public abstract void onCancel();
}
