/*
 * Retrofit interface for the product endpoints: each call sends the caller's Authorization header
 * and returns an RxJava Single carrying the parsed list model.
 */
package app.products2;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import co.zenbevo.android.lib.models_common.products.ProductListModel;
import co.zenbevo.android.lib.models_common.products.SmartcardProductListModel;

import io.reactivex.rxjava3.core.Single;

public interface ProductApi {
    ProductApiCompanion Companion = ProductApiCompanion.INSTANCE;

    /**
     * The ticket list is filtered by agency id and asks for version 3 of a vendor media type, so
     * the response must match that model.
     */
    @GET("/products/tickets")
    @Headers("Accept: application/vnd.ticketless.ticketProductList+json; version=3")
    Single<ProductListModel> getTicketProducts(@Header("Authorization") String authorization, @Query("agencyId") String agencyId);

    @GET("/products/smartcards")
    Single<SmartcardProductListModel> getSmartcardProducts(@Header("Authorization") String authorization);
}
