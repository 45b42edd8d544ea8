package markdown.block;

import node.InlineNode;

/**
 * A delimiter, linked to its previous and next delimiters.
 */
public final class Delimiter {

    public final InlineNode kind;

    /**
     * Not set by the constructor; stays null until another delimiter links itself here.
     */
    public Delimiter next;

    public Delimiter previous;

    public final char character;

    /**
     * Both lengths start at 1, a single delimiter character.
     */
    public int leftLength = 1;

    public int originalLength = 1;

    // whether it can close
    public final boolean canClose;

    // whether it can open
    public final boolean canOpen;


    /**
     * Constructor
     *
     * @param kind     the node that represents the delimiter(s)
     * @param chr      the actual delimiter
     * @param canOpen  can open
     * @param canClose can close
     * @param previous previous
     */
    public Delimiter(
            final InlineNode kind,
            final char chr,
            final boolean canOpen,
            final boolean canClose,
            final Delimiter previous
    ) {
        this.kind = kind;
        this.character = chr;
        this.canOpen = canOpen;
        this.canClose = canClose;
        // Only the backward link is set; the previous delimiter's next field is left unchanged.
        this.previous = previous;
    }

}
