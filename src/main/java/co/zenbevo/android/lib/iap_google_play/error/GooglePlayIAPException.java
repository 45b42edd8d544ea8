/*
 * A subtype of IAPException with no members of its own, so callers can catch it apart from other
 * IAPExceptions.
 */
package co.zenbevo.android.lib.iap_google_play.error;

import co.zenbevo.android.lib.iap.model.error.IAPException;

public final class GooglePlayIAPException extends IAPException {
}
