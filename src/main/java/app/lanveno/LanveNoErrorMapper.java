/*
 * Maps a Throwable to an ErrorInfo built from one drawable and two string resources, chosen by the
 * API error code the throwable carries or by its exception type.
 */
package app.lanveno;

import alerts.BaseErrorMapper;

import co.zenbevo.android.lib.networking.error.ApiErrors;

import errors.ErrorInfo;

import travel.ticketless.app.R;
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoContract;

public final class LanveNoErrorMapper extends BaseErrorMapper implements ErrorMapper {
    /**
     * Returns null for a null throwable and for one that matches none of the checks. The checks
     * run in a fixed order and the first match wins, so a throwable that matches both
     * OriginNotFound and NoPossibleRoute yields the origin messages. Every result passes null as
     * its fourth argument.
     */
    @Override
    public final ErrorInfo mapError(Throwable th) {
        ErrorInfo errorInfo = null;
        if (th != null) {
            boolean isInvalidLocation = ApiErrors.hasErrorCode("InvalidLocation", th);
            // locationIcon and originDescription are shared locals; locationIcon is the same
            // drawable that the InvalidLocation branch names directly.
            int locationIcon = R.drawable.location_disabled;
            int originDescription = R.string.err_dt_origin_description;
            if (isInvalidLocation) {
                errorInfo = new ErrorInfo(R.drawable.location_disabled, R.string.err_too_sort_enter_3_chars_name, R.string.err_too_sort_enter_3_chars_description, null);
            } else if (ApiErrors.hasErrorCode("OriginNotFound", th)) {
                errorInfo = new ErrorInfo(locationIcon, R.string.err_dt_origin_name, originDescription, null);
            } else if (ApiErrors.hasErrorCode("DestinationNotFound", th)) {
                errorInfo = new ErrorInfo(locationIcon, R.string.err_dt_destination_name, R.string.err_dt_destination_description, null);
            } else if (ApiErrors.hasErrorCode("NoPossibleRoute", th)) {
                errorInfo = new ErrorInfo(R.drawable.location_not_found, R.string.err_dt_no_poss_route_title, R.string.err_dt_no_poss_route_description, null);
            } else if (ApiErrors.hasErrorCode("NoSuitableSchedules", th)) {
                errorInfo = new ErrorInfo(R.drawable.location_not_found, R.string.err_dt_no_stable_shed_name, R.string.err_dt_no_stable_shed_description, null);
            } else if (ApiErrors.hasErrorCode("JourneyTooLong", th)) {
                errorInfo = new ErrorInfo(R.drawable.location_not_found, R.string.err_dt_journey_too_long_name, R.string.err_dt_journey_too_long_description, null);
            } else if (th instanceof LanveNoContract.ErrorMapper.JourneyTooShortException) {
                errorInfo = new ErrorInfo(R.drawable.location_not_found, R.string.err_journey_too_short_name, R.string.err_journey_too_short_description, null);
            }
        }
        return errorInfo;
    }
}
