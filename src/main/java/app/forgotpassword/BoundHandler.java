/*
 * Marks an event sink as a SusiEventSink as well, adding no members.
 */
package app.forgotpassword;

import app.alerts.ui.BaseEventSink;
import app.auth2.SusiEventSink;

public final class BoundHandler extends BaseEventSink implements SusiEventSink {
}
