package app.agency;

import app.launch.Launcher;
import app.loading.LoadResult;

import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel;

/**
 * Operations on the agency info screen. Loading is shown and hidden by separate calls.
 */
public interface AgencyInfoView {

    void showDialog(LoadResult result, AgencyInfoCallback agencyInfoCallback);

    void setTitle(String str);

    void showLoading();

    void openCustomLink(AgencyCustomLinkModel link, String text, Launcher launcher);

    void hideLoading();

    void showMessage(String message);
}
