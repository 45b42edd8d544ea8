/*
 * Declares a Retrofit PUT call that sends a list of preference models as the body for one account,
 * with the Authorization header supplied by the caller, and returns the parsed preference list as
 * a Single.
 */
package app.account.preferences;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import co.zenbevo.android.lib.account_api.preferences.models.ext.PreferenceListModelExt;
import co.zenbevo.android.lib.account_api.preferences.models.ext.PreferenceModelExt;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface PreferencesApi {

    @PUT("/accounts/{accountId}/preferences")
    public abstract Single<PreferenceListModelExt> updatePreferences(
        @Header("Authorization") String authorization,
        @Path("accountId") String accountId,
        @Body List<PreferenceModelExt> preferences
    );
}
