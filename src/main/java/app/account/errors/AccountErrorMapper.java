/*
 * Maps an account API failure to an ErrorInfo. The AccountForbidden and EmailAlreadyInUse codes
 * each get their own message resource, any other failure gets a general one, and null maps to
 * null.
 */
package app.account.errors;

import alerts.BaseErrorMapper;

import co.zenbevo.android.lib.networking.error.ApiErrors;

import errors.ErrorInfo;

import app.auth2.SusiScreen;

public final class AccountErrorMapper extends BaseErrorMapper implements SusiScreen {

    @Override
    public final ErrorInfo mapError(Throwable t) {

        return t != null
            ? ApiErrors.hasErrorCode("AccountForbidden", t)
                ? new ErrorInfo(2131230994, null, 2132018723, null)
                : ApiErrors.hasErrorCode("EmailAlreadyInUse", t)
                    ? new ErrorInfo(2131230994, null, 2132017579, null)
                    : new ErrorInfo(2131230994, null, 2132017576, null)
            : null;
    }
}
