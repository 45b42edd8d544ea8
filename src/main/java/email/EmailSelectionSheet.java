/*
 * Screen type that joins BaseScreen with SusiViewContract and adds no members.
 */
package email;

import app.auth2.SusiViewContract;

import app.alerts.ui.BaseScreen;

public final class EmailSelectionSheet extends BaseScreen implements SusiViewContract {
}
