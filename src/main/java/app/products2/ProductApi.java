package app.products2;

import Lj.t_2;

import co.zenbevo.android.lib.models_common.products.ProductListModel;
import co.zenbevo.android.lib.models_common.products.SmartcardProductListModel;

import io.reactivex.rxjava3.core.Single;

public interface ProductApi {
    ProductApiCompanion Companion = ProductApiCompanion.INSTANCE;

    /**
     * The Accept header asks for version 3 of the ticket product list format, which must match
     * what ProductListModel parses.
     */
    @Lj.f_2("/products/tickets")
    @Lj.k("Accept: application/vnd.ticketless.ticketProductList+json; version=3")
    Single<ProductListModel> getTicketProducts(@Lj.i_2("Authorization") String authorization, @t_2("agencyId") String agencyId);

    /**
     * Smartcard products take no agency and send no versioned Accept header.
     */
    @Lj.f_2("/products/smartcards")
    Single<SmartcardProductListModel> getSmartcardProducts(@Lj.i_2("Authorization") String authorization);
}
