package app.net;

/** Something that can be cancelled. */
public interface Cancellable {
    void cancel();
}
