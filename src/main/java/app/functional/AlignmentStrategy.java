/*
 * Strategy that returns an offset from a packed size, a packed space and a layout direction.
 */
package app.functional;

import androidx.compose.ui.unit.LayoutDirection;

public interface AlignmentStrategy {
    long align(long size, long space, LayoutDirection layoutDirection);
}
