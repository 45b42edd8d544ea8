/*
 * Operations an agency info screen implements: toggling a loading state, showing an error, a phone
 * number, a result dialog, or a custom link opened through an activity result launcher.
 */
package app.agency;

import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;
import app.account.LoadResult;

import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel;

public interface AgencyInfoView {

    void showDialog(LoadResult result, AgencyInfoCallback agencyInfoCallback);

    void showPhone(String str);

    void showLoading();

    void showCustomLink(AgencyCustomLinkModel link, String text, ActivityResultLauncher<Intent> launcher);

    void hideLoading();

    void showError(String message);
}
