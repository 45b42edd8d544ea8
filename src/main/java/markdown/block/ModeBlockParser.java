package markdown.block;

import com.google.android.gms.internal.ads.z0_2;

import node.Block;
import node.LeafBlock;
import node.RootBlock;
import parser.BlockParserBase;

/**
 * Block parser whose behaviour depends on its mode: mode 1 holds a leaf block,
 * any other mode a root container block
 */
public final class ModeBlockParser extends BlockParserBase {

    /**
     * mode
     */
    public final int mode;

    /**
     * Chosen once in the constructor from the mode and never replaced.
     */
    public final Block delegate;

    /**
     * Constructor
     *
     * @param mode mode
     */
    public ModeBlockParser(final int mode) {
        this.mode = mode;
        // Only mode 1 gets a leaf block; mode 0 and every other value get a root block.
        switch (mode) {
            case 1: {
                this.delegate = new LeafBlock();
                break;
            }
            default: {
                this.delegate = new RootBlock();
                break;
            }
        }
    }

    @Override
    public boolean canContain(Block child) {
        switch (mode) {
            // Mode 0 accepts any child; other modes use the base class rule.
            case 0:
                return true;
        }
        return super.canContain(child);
    }

    @Override
    public void addLine(CharSequence line) {
        switch (mode) {
            case 0:
            case 1:
        }
    }

    @Override
    public final z0_2 tryContinue(LineCursor cursor) {
        switch (mode) {
            // Mode 0 always continues, at the cursor position; every other mode returns null.
            case 0:
                return z0_2.a(cursor.position);
            case 1:
            default:
                return null;
        }
    }

    /**
     * @return the delegate block, cast to {@link LeafBlock} in mode 1 and to {@link RootBlock} otherwise
     */
    @Override
    public final Block getBlock() {
        switch (mode) {
            case 0:
                return (RootBlock) delegate;
            case 1:
                return (LeafBlock) delegate;
            default:
                return (RootBlock) delegate;

        }
    }

    private final void consume(CharSequence line) {
    }

    @Override
    public boolean isContainer() {
        switch (mode) {
            // Mode 0 is always a container, whatever the base class reports.
            case 0:
                return true;
        }
        return super.isContainer();
    }

}
