/*
 * Interface that declares no methods.
 */
package app.dispatch2;

public interface SegmentSelectionListener {
}
