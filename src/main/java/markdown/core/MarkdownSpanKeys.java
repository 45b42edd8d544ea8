/*
 * Names the properties that rendering steps exchange through the registry, with one PropertyKey
 * per piece of node data, such as list item kind, heading level or link destination.
 */
package markdown.core;

import renderer.PropertyKey;

public abstract class MarkdownSpanKeys {
    public static final PropertyKey listItemType = new PropertyKey("list-item-type");

    public static final PropertyKey bulletListItemLevel = new PropertyKey("bullet-list-item-level");

    public static final PropertyKey orderedListItemNumber = new PropertyKey("ordered-list-item-number");

    public static final PropertyKey headingLevel = new PropertyKey("heading-level");

    public static final PropertyKey linkDestination = new PropertyKey("link-destination");

    public static final PropertyKey paragraphIsInTightList = new PropertyKey("paragraph-is-in-tight-list");

    /**
     * Set by MarkdownCorePlugin.appendCodeBlock to the code block's info string.
     */
    public static final PropertyKey codeBlockInfo = new PropertyKey("code-block-info");
}
