package node;

/** A node of inline markdown content. */
public abstract class InlineNode {
}
