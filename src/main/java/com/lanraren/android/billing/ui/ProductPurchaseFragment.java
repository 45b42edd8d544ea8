/*
 * Builds its view in code: a vertical layout with the host's product image, when the host gives
 * one, above a buy button. On each start it asks EntitlementChecker whether the product is owned
 * and, if so, tells the host. Tapping the button asks BillingHelper to start a purchase and
 * reports an error when none starts. The listener exists only while the fragment is attached to a
 * host that implements ProductPurchaseListener, and every callback checks it first.
 */
package com.lanraren.android.billing.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanraren.android.billing.BillingHelper;
import com.lanraren.android.billing.EntitlementChecker;
import com.lanraren.buscheckeruklite.R;

/**
 * Offers one product (ARG_PRODUCT_ID, checked against ARG_BILLING_KEY): shows its image and a buy
 * button. A product already bought is reported at once; a purchase that cannot start is reported
 * as an error. The host activity is the ProductPurchaseListener.
 */
public class ProductPurchaseFragment extends Fragment {
    public static final String ARG_BILLING_KEY = "billing_key";
    public static final String ARG_PRODUCT_ID = "product_id";

    private ProductPurchaseListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a ProductPurchaseListener leaves listener null: the fragment still
        // shows the button but reports nothing and shows no image.
        if (context instanceof ProductPurchaseListener) {
            listener = (ProductPurchaseListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    private String getBillingKey() {
        return getArguments() != null ? getArguments().getString(ARG_BILLING_KEY) : null;
    }

    private String getProductId() {
        return getArguments() != null ? getArguments().getString(ARG_PRODUCT_ID) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The image is asked for only when the view is created; an image the host gets later is
        // not shown until the view is built again.
        Bitmap image = listener != null ? listener.getProductImage() : null;
        if (image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(image);
            layout.addView(imageView);
        }

        Button buyButton = new Button(context);
        buyButton.setText(R.string.purchase_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase();
            }
        });
        layout.addView(buyButton);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        String productId = getProductId();
        // This runs on every start, so coming back to the screen reports ownership again. With no
        // product id the check is skipped.
        if (listener != null && productId != null
                && EntitlementChecker.create(getActivity(), getBillingKey()).isEntitled(productId)) {
            listener.onProductAlreadyOwned();
        }
    }

    void purchase() {
        String productId = getProductId();
        boolean started = BillingHelper.getInstance(getActivity(), getBillingKey())
                .launchPurchaseFlow(getActivity(), productId);
        // productId may be null when the arguments lack it; it goes to the helper and to the error
        // report as it is.
        if (!started && listener != null) {
            listener.onPurchaseError(productId, getString(R.string.purchase_unavailable));
        }
    }
}
