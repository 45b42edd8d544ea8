/*
 * Maps each BasketResult holding a TravelTokenListModel into a ViewState for the token list. The
 * loading flag, the token list and the error are read separately from the same result: whether it
 * is a LoadingState, the model's tokens, and ResultUtils.getThrowable. Only smartcard and
 * contactless tokens are kept; all other types are dropped, and the kept tokens stay in their
 * original order.
 */
package app.ticketing.nav;

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenIconModel;
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel;
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel;
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType;
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcard;

import app.ticket.display.TextFormats;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import app.result.BasketResult;

import app.util2.ResultUtils;

import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken;

public final class TravelTokenMapper implements Function {
    public static final TravelTokenMapper INSTANCE = new TravelTokenMapper();

    @Override
    public final Object apply(Object obj) {
        // Anything other than a BasketResult makes this cast throw ClassCastException.
        BasketResult outcome = (BasketResult) obj;
        List list;
        boolean isLoading = outcome instanceof BasketResult.LoadingState;
        TravelTokenListModel travelTokenListModel = (TravelTokenListModel) outcome.getValue();
        // A null model and a null tokens list both give EmptyList, so ViewState never gets a null
        // list.
        if (travelTokenListModel == null || (list = travelTokenListModel.tokens) == null) {
            list = EmptyList.INSTANCE;
        } else {
            ArrayList arrayList = new ArrayList();
            for (TravelTokenModel travelToken : (Iterable<TravelTokenModel>) list) {
                // Tokens are chosen by their type's enum constant.
                int ordinal = travelToken.type.ordinal();
                TravelTokenIconModel travelTokenIconModel = travelToken.icon;
                TravelTokenSmartcard smartcard = travelToken.smartcard;
                // The Smartcard ordinal maps to a smartcard entry, the Contactless one to a contactless entry; other kinds are skipped.
                TravelToken token = ordinal != TravelTokenType.Smartcard.ordinal() ? ordinal != TravelTokenType.Contactless.ordinal() ? null : new TravelToken.Contactless(travelToken.id, travelToken.title, travelToken.name == null ? travelToken.type.name() : travelToken.name, travelToken.label, travelTokenIconModel.url) : new TravelToken.Smartcard(travelToken.id, travelToken.title, smartcard == null || smartcard.label == null ? travelToken.label : smartcard.label, smartcard == null || smartcard.number == null ? "" : TextFormats.formatTicketNumber(smartcard.number), travelTokenIconModel.url, smartcard == null ? null : smartcard.id);
                if (token != null) {
                    arrayList.add(token);
                }
            }
            list = arrayList;
        }
        return new ViewState(isLoading, list, ResultUtils.getThrowable(outcome));
    }
}
