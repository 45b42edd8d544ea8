/*
 * Supplies the core Markdown rendering rules for a text view. registerVisitors maps block and
 * inline node classes to CoreSpanFactory instances in the RenderRegistry. registerSpanFactories
 * maps node classes to visitors in a MultiDispatcher. appendCodeBlock is a static helper that
 * writes a code block into the visitor's text and attaches its spans. prepareTextView and
 * applySpans then ready the target ClickableLinkTextView: links become clickable, and spans that
 * need the view are measured or pointed at it.
 */
package markdown.core;

import tree.MarkdownNode;

import renderer.AbstractPlugin;
import renderer.CoreNodeVisitor;
import renderer.RenderConfiguration;
import renderer.RenderRegistry;
import renderer.SpanTextBuilder;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import app.dispatch7.MultiDispatcher;

import spanfactories.CoreSpanFactory;

import spans.MeasuredTextSpan;
import spans.TextViewReferenceSpan;

import nodes.BlockQuoteNode;
import nodes.BulletListNode;
import nodes.EmphasisNode;
import nodes.FencedCodeBlockNode;
import nodes.HardLineBreakNode;
import nodes.HeadingNode;
import nodes.ImageNode;
import nodes.IndentedCodeBlockNode;
import nodes.InlineCodeNode;
import nodes.LinkNode;
import nodes.ListItemNode;
import nodes.OrderedListNode;
import nodes.ParagraphNode;
import nodes.SoftLineBreakNode;
import nodes.StrongEmphasisNode;
import nodes.TextNode;
import nodes.ThematicBreakNode;

import java.util.ArrayList;

import md.MarkdownVisitor;

import ui.links.ClickableLinkTextView;

import visitors.PluginNodeVisitor;

public final class MarkdownCorePlugin extends AbstractPlugin {

    public final ArrayList spanList = new ArrayList(0);


    /**
     * Writes info and code as one block. The start offset is taken after a new line is ensured,
     * and the code sits between two non-breaking spaces. The info is stored under codeBlockInfo.
     * The node's spans then cover everything from that start to the current end, and only then is
     * the block closed.
     */
    public static void appendCodeBlock(MarkdownVisitor visitor, String info, String code, MarkdownNode node) {
        visitor.ensureNewLine();
        int length = visitor.length();
        SpanTextBuilder builder = (SpanTextBuilder) visitor.builder;
        StringBuilder sb = builder.text;
        sb.append((char) 160);
        sb.append('\n');
        ((RenderConfiguration) visitor.configuration).highlighter.getClass();
        // Called with the end offset before the code is appended, so that offset is where the code
        // text will start.
        builder.copySpans(sb.length(), code);
        sb.append((CharSequence) code);
        visitor.ensureNewLine();
        builder.append((char) 160);
        // Stored before setSpansForNode runs, so the value is already in the registry when this
        // node's spans are set.
        MarkdownSpanKeys.codeBlockInfo.set((RenderRegistry) visitor.registry, info);
        visitor.setSpansForNode(node, length);
        visitor.blockEnd(node);
    }

    @Override
    public final void prepareTextView(ClickableLinkTextView clickableLinkTextView) {
        // An existing movement method is kept; only a view without one gets LinkMovementMethod,
        // which makes link spans respond to taps.
        if (clickableLinkTextView.getMovementMethod() == null) {
            clickableLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public final void applySpans(ClickableLinkTextView clickableLinkTextView, SpannableStringBuilder spannableStringBuilder) {
        MeasuredTextSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), MeasuredTextSpan.class);
        if (spans != null) {
            Paint paint = clickableLinkTextView.getPaint();
            // Store the rounded pixel width of each span's text
            for (MeasuredTextSpan measuredTextSpan : spans) {
                // For example, text measuring 41.6 px becomes 42, and text measuring 41.4 px
                // becomes 41.
                measuredTextSpan.width = (int) (paint.measureText(measuredTextSpan.text) + 0.5F);
            }
        }
        // Old references are removed first, so the text ends up with exactly one
        // TextViewReferenceSpan, which points at this view and spans the whole text.
        TextViewReferenceSpan[] spans2 = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), TextViewReferenceSpan.class);
        if (spans2 != null) {
            for (TextViewReferenceSpan textViewSpan : spans2) {
                spannableStringBuilder.removeSpan(textViewSpan);
            }
        }
        TextViewReferenceSpan textViewSpan2 = new TextViewReferenceSpan(clickableLinkTextView);
        spannableStringBuilder.setSpan(textViewSpan2, 0, spannableStringBuilder.length(), 18);
    }

    @Override
    public final void registerVisitors(RenderRegistry registry) {
        // One factory instance serves both fenced and indented code blocks.
        CoreSpanFactory codeBlockFactory = new CoreSpanFactory(1);
        registry.add(StrongEmphasisNode.class, new CoreSpanFactory(7));
        registry.add(EmphasisNode.class, new CoreSpanFactory(3));
        registry.add(BlockQuoteNode.class, new CoreSpanFactory(0));
        registry.add(InlineCodeNode.class, new CoreSpanFactory(2));
        registry.add(FencedCodeBlockNode.class, codeBlockFactory);
        registry.add(IndentedCodeBlockNode.class, codeBlockFactory);
        registry.add(ListItemNode.class, new CoreSpanFactory(6));
        registry.add(HeadingNode.class, new CoreSpanFactory(4));
        registry.add(LinkNode.class, new CoreSpanFactory(5));
        registry.add(ThematicBreakNode.class, new CoreSpanFactory(8));
    }

    @Override
    public final void registerSpanFactories(MultiDispatcher multiDispatcher) {
        // Text nodes go to a visitor bound to this plugin, and all other node classes get a
        // CoreNodeVisitor by type; bullet lists and ordered lists share type 15.
        multiDispatcher.register(TextNode.class, new PluginNodeVisitor(this, 2));
        multiDispatcher.register(StrongEmphasisNode.class, new CoreNodeVisitor(7));
        multiDispatcher.register(EmphasisNode.class, new CoreNodeVisitor(8));
        multiDispatcher.register(BlockQuoteNode.class, new CoreNodeVisitor(9));
        multiDispatcher.register(InlineCodeNode.class, new CoreNodeVisitor(10));
        multiDispatcher.register(FencedCodeBlockNode.class, new CoreNodeVisitor(11));
        multiDispatcher.register(IndentedCodeBlockNode.class, new CoreNodeVisitor(12));
        multiDispatcher.register(ImageNode.class, new CoreNodeVisitor(13));
        multiDispatcher.register(BulletListNode.class, new CoreNodeVisitor(15));
        multiDispatcher.register(OrderedListNode.class, new CoreNodeVisitor(15));
        multiDispatcher.register(ListItemNode.class, new CoreNodeVisitor(14));
        multiDispatcher.register(ThematicBreakNode.class, new CoreNodeVisitor(1));
        multiDispatcher.register(HeadingNode.class, new CoreNodeVisitor(2));
        multiDispatcher.register(SoftLineBreakNode.class, new CoreNodeVisitor(3));
        multiDispatcher.register(HardLineBreakNode.class, new CoreNodeVisitor(4));
        multiDispatcher.register(ParagraphNode.class, new CoreNodeVisitor(5));
        multiDispatcher.register(LinkNode.class, new CoreNodeVisitor(6));
    }
}
