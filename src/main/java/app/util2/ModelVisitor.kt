/*
 * Base for CommonMark tree walkers. Every visit overload only descends into the node's children,
 * so a subclass overrides just the node types it acts on, and calls visitChildren itself to keep
 * walking below them. visitChildren is the single traversal loop and is open for subclasses that
 * need to change it. The companion holds Int read and write helpers for SharedPrefsStore, which
 * take no part in the traversal.
 */
package app.util2

import app.store.SharedPrefsStore
import app.tickets.converters.MapValueConverter
import org.commonmark.node.BlockQuote
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.CustomBlock
import org.commonmark.node.CustomNode
import org.commonmark.node.Document
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.HtmlBlock
import org.commonmark.node.HtmlInline
import org.commonmark.node.Image
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.node.ThematicBreak
import org.commonmark.node.Visitor

abstract class ModelVisitor : Visitor {
    /**
     * A subclass override that does not call visitChildren stops the walk at that node and skips
     * its whole subtree.
     */
    override fun visit(node: BlockQuote) = visitChildren(node)

    override fun visit(node: BulletList) = visitChildren(node)

    override fun visit(node: Code) = visitChildren(node)

    override fun visit(node: Document) = visitChildren(node)

    override fun visit(node: Emphasis) = visitChildren(node)

    override fun visit(node: FencedCodeBlock) = visitChildren(node)

    override fun visit(node: HardLineBreak) = visitChildren(node)

    override fun visit(node: Heading) = visitChildren(node)

    override fun visit(node: ThematicBreak) = visitChildren(node)

    override fun visit(node: HtmlInline) = visitChildren(node)

    override fun visit(node: HtmlBlock) = visitChildren(node)

    override fun visit(node: Image) = visitChildren(node)

    override fun visit(node: IndentedCodeBlock) = visitChildren(node)

    override fun visit(node: Link) = visitChildren(node)

    override fun visit(node: ListItem) = visitChildren(node)

    override fun visit(node: OrderedList) = visitChildren(node)

    override fun visit(node: Paragraph) = visitChildren(node)

    override fun visit(node: SoftLineBreak) = visitChildren(node)

    override fun visit(node: StrongEmphasis) = visitChildren(node)

    /**
     * Text is a leaf in CommonMark, so here visitChildren finds no first child and returns at
     * once.
     */
    override fun visit(node: Text) = visitChildren(node)

    override fun visit(node: CustomBlock) = visitChildren(node)

    override fun visit(node: CustomNode) = visitChildren(node)

    /**
     * Children are walked in document order, depth first, because each accept dispatches back into
     * a visit overload that calls this again.
     */
    open fun visitChildren(parent: Node) {
        // The next sibling is read before the child is visited
        var child = parent.firstChild as Node?
        while (child != null) {
            // Because next is taken before child.accept(this), anything that visit does to child.next does
            // not change which node is visited next.
            val next = child.next as Node?
            child.accept(this)
            child = next
        }
    }

    companion object {
        @JvmStatic
        fun SharedPrefsStore.getIntPreference(key: String): Int? {
            // Returns null when get gives null; a stored value that is not an Int makes the cast
            // throw ClassCastException.
            return get(key, MapValueConverter.INT)?.let { it as Int }
        }

        @JvmStatic
        fun SharedPrefsStore.setIntPreference(key: String, integer: Int?) {
            put(key, integer, MapValueConverter.INT)
        }
    }
}
