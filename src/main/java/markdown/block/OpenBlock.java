package markdown.block;

import node.InlineNode;

/**
 * A node with its position, its parent entry and its delimiter.
 */
public final class OpenBlock {

    public final InlineNode block;

    public final int indent;

    public final boolean lazy;

    public final OpenBlock parent;

    public final Delimiter delimiter;

    /**
     * Starts true, so a new entry counts as matched until something clears it.
     */
    public boolean matched = true;

    public boolean blank = false;

    /**
     * Constructor
     *
     * @param block     block
     * @param indent    indent
     * @param parent    parent
     * @param delimiter delimiter
     * @param lazy      lazy
     */
    public OpenBlock(
            final InlineNode block,
            final int indent,
            final OpenBlock parent,
            final Delimiter delimiter,
            final boolean lazy
    ) {
        // Only references are stored; block, parent and delimiter stay shared with the caller.
        this.block = block;
        this.indent = indent;
        this.lazy = lazy;
        this.parent = parent;
        this.delimiter = delimiter;
    }

}
