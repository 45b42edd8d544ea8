// A stand-in for com.github.jeziellago:compose-markdown's MarkdownText (the library is not served):
// the markdown is parsed with the served commonmark and shown as one styled text, with only the
// parameters the custom location panel passes; links go to onLinkClicked (or open as URLs).
package dev.jeziellago.compose.markdowntext

import androidx.annotation.FontRes
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.parser.Parser

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    @FontRes fontResource: Int? = null,
    style: TextStyle = TextStyle.Default,
    onLinkClicked: ((String) -> Unit)? = null,
) {
    val text = remember(markdown, onLinkClicked) { render(markdown, onLinkClicked) }
    val textStyle = if (fontResource != null) style.copy(fontFamily = FontFamily(Font(fontResource))) else style
    BasicText(text = text, modifier = modifier, style = textStyle)
}

private fun render(markdown: String, onLinkClicked: ((String) -> Unit)?): AnnotatedString = buildAnnotatedString {
    fun visit(node: Node) {
        var child = node.firstChild
        while (child != null) {
            // Fenced and indented code blocks keep their text in a literal and have no child
            // nodes, so the else branch below appends nothing for them and they vanish from the
            // output, unlike the library, which shows code blocks.
            when (child) {
                is Text -> append(child.literal)
                is Code -> {
                    val start = length
                    append(child.literal)
                    addStyle(SpanStyle(fontFamily = FontFamily.Monospace), start, length)
                }
                is SoftLineBreak -> append(' ')
                is HardLineBreak -> append('\n')
                is Emphasis, is StrongEmphasis -> {
                    val start = length
                    visit(child)
                    addStyle(
                        if (child is Emphasis) SpanStyle(fontStyle = FontStyle.Italic) else SpanStyle(fontWeight = FontWeight.Bold),
                        start, length
                    )
                }
                is Link -> {
                    val url = child.destination
                    val start = length
                    visit(child)
                    val linkStyles = TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))
                    if (onLinkClicked != null) {
                        addLink(LinkAnnotation.Clickable(url, linkStyles) { onLinkClicked(url) }, start, length)
                    } else {
                        addLink(LinkAnnotation.Url(url, linkStyles), start, length)
                    }
                }
                is Heading -> {
                    val start = length
                    visit(child)
                    addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, length)
                }
                is ListItem -> {
                    val parent = child.parent
                    append(if (parent is OrderedList) "${child.previousSiblingCount(parent.markerStartNumber ?: 1)}. " else "\u2022 ")
                    visit(child)
                }
                else -> visit(child)
            }
            // Blocks are separated by a line break, paragraphs and headings by an empty line.
            if (child.next != null) {
                when (child) {
                    is Paragraph, is Heading, is BulletList, is OrderedList -> if (child.parent !is ListItem) append("\n\n")
                    is ListItem -> append('\n')
                }
            }
            child = child.next
        }
    }
    visit(Parser.builder().build().parse(markdown))
}

private fun Node.previousSiblingCount(first: Int): Int {
    var n = first
    var node = previous
    while (node != null) {
        n++
        node = node.previous
    }
    return n
}
