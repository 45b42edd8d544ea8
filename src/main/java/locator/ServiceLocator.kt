package locator

/** Looks services up in its dependency graph. */
public interface ServiceLocator {
    public fun graph(): Graph

    /** A dependency graph that resolves one service. */
    public interface Graph {
        public fun resolve(): Any?
    }
}
