/*
 * Marker interface: extends StateBase and declares nothing of its own.
 */
package app.galrovel;

import app.state.StateBase;

public interface StateContract extends StateBase {
}
