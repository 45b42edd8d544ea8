/*
 * A final ViewBase subclass that adds no members of its own.
 */
package app.views;

import app.viewcompat.ViewBase;

public final class EmptyViewHostB extends ViewBase {
}
