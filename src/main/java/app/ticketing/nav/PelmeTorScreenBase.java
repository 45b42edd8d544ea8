package app.ticketing.nav;

import dialogs.DialogBase;

/**
 * DialogBase that is also a PelmeTorStore; it declares no members.
 */
public final class PelmeTorScreenBase extends DialogBase implements PelmeTorStore {}
