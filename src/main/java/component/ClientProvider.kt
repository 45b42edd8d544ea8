package component

/** Provides the client and knows which entry is selected. */
public interface ClientProvider {
    public fun provide(): Any?

    public fun selectedId(): String?
}
