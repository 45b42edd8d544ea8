package app.ticketing.nav;

import app.alerts.ui.BaseEventSink;

/**
 * BaseEventSink (an error mapper with no failures of its own) that is also a PelmeTorStore; it declares no members.
 */
public final class PelmeTorScreenBase extends BaseEventSink implements PelmeTorStore {}
