package markdown.block;

import com.google.android.gms.internal.ads.z0_2;

import node.Block;
import node.BlockQuote;
import parser.BlockParserBase;

/**
 * Block parser for lines starting with a '>' marker
 */
public final class BlockQuoteStart extends BlockParserBase {

    public final BlockQuote state = new BlockQuote();

    // true when the line has a '>' at the given position and is indented less than 4
    public static boolean isMarker(final LineCursor cursor, final int indent) {
        final CharSequence line = cursor.line;
        // Only indents under 4 qualify; the length check keeps charAt in range when the line ends
        // at the given position.
        return cursor.indent < 4 && indent < line.length()
                && line.charAt(indent) == '>';
    }

    @Override
    public final Block getBlock() {
        return this.state;
    }

    @Override
    public final z0_2 tryContinue(final LineCursor cursor) {
        final int indent = cursor.index;
        if (isMarker(cursor, indent)) {
            // Column just past the '>': base 0 and indent 2 give 3, then 4 if a space or tab
            // follows.
            int newColumn = cursor.base + cursor.indent + 1;
            // optional following space or tab
            final CharSequence line = cursor.line;
            if (indent + 1 < line.length()) {
                final char next = line.charAt(indent + 1);
                if (next == '\t' || next == ' ') {
                    newColumn++;
                }
            }
            return new z0_2(-1, newColumn, false);
        } else {
            // Null tells the caller the quote does not continue on this line.
            return null;
        }
    }

}
