package di

/** Holds the app's component. */
public interface ComponentHolder {
    public fun component(): Any
}
