/*
 * Maps a ticket-gifting API failure to an ErrorInfo by testing seven known error codes and using
 * each code's own message resource; the other three arguments are the same in every case.
 */
package app.gift.ui;

import alerts.BaseErrorMapper;

import co.zenbevo.android.lib.networking.error.ApiErrors;

import errors.ErrorInfo;

/**
 * A {@link errors.ErrorMapper} for converting ticket state {@link Throwable} to user-facing {@link ErrorInfo}.
 */
public final class GiftTicketErrorMapper extends BaseErrorMapper implements TicketErrorMapper {

    @Override
    public final ErrorInfo mapError(Throwable t) {
        // Stays null for a null throwable or for one carrying none of the codes, so callers get no
        // fallback message.
        ErrorInfo info = null;

        if (t != null) {
            // The chain stops at the first match, so a throwable with several codes gets the
            // earliest one, for example TicketExpired before AccountMismatch.
            if (ApiErrors.hasErrorCode("TicketAlreadyActivated", t)) {
                info = new ErrorInfo(2131230994, null, 2132017597, null);
            }
            else if (ApiErrors.hasErrorCode("TicketExpired", t)) {
                info = new ErrorInfo(2131230994, null, 2132017598, null);
            }
            else if (ApiErrors.hasErrorCode("TicketNotGiftable", t)) {
                info = new ErrorInfo(2131230994, null, 2132017599, null);
            }
            else if (ApiErrors.hasErrorCode("TicketPartialCarnet", t)) {
                info = new ErrorInfo(2131230994, null, 2132017594, null);
            }
            else if (ApiErrors.hasErrorCode("TicketReissued", t)) {
                info = new ErrorInfo(2131230994, null, 2132017600, null);
            }
            else if (ApiErrors.hasErrorCode("TicketPendingTransfer", t)) {
                info = new ErrorInfo(2131230994, null, 2132017595, null);
            }
            else if (ApiErrors.hasErrorCode("AccountMismatch", t)) {
                info = new ErrorInfo(2131230994, null, 2132017596, null);
            }
        }

        return info;
    }
}
