/*
 * Hosts a billing purchase fragment for one product and reports the outcome to the calling
 * activity through result codes. On first creation onCreate builds the fragment's arguments from
 * the application's billing key and the calling intent's extras. It keeps the product id and image
 * resource id in static fields, which the ProductPurchaseListener callbacks read later. The
 * callbacks finish the activity with a RESULT_ code when the reported SKU matches the stored
 * product id. Activity results go first to the shared billing helper, and the Up button returns to
 * the transit map.
 */
package com.lanraren.buschecker.billing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.lanraren.android.billing.ui.ProductPurchaseFragment;
import com.lanraren.android.billing.ui.ProductPurchaseListener;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.ui.activity.TransitMapActivity;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

public class BusCheckerProductPurchaseActivity extends ActivityBase implements ProductPurchaseListener {

    /**
     * Intent extra key for a drawable resource id, which getProductImage decodes into the product
     * picture.
     */
    public static String EXTRA_IMAGE_RES_ID = "FAPPF_IMAGE_RES_ID";

    /**
     * The purchase callbacks pass these codes to setResult before finishing, so the caller can
     * tell the outcomes apart.
     */
    public static int RESULT_FAILED = 9;

    public static int RESULT_PURCHASED = 10;

    public static int RESULT_RESTORED = 11;

    public static int RESULT_ALREADY_OWNED = 12;

    /**
     * Static, so the value survives a recreation of the activity, when onCreate skips reading the
     * intent because savedInstanceState is non-null. Stays null if the intent had no extras.
     */
    static String productId = null;

    /**
     * Zero means no image; Bundle.getInt also returns 0 when the extra is absent.
     */
    static int imageResId = 0;

    static ProductPurchaseFragment purchaseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faproduct_purchase);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {

            purchaseFragment = new ProductPurchaseFragment();
            Bundle args = new Bundle();
            // The fragment gets the same billing key that onActivityResult passes to
            // BillingHelper.
            args.putString(ProductPurchaseFragment.ARG_BILLING_KEY, MyApplication.instance.getBillingKey());

            Intent callingIntent = getIntent();
            if (callingIntent != null) {
                Bundle extras = callingIntent.getExtras();
                if (extras != null) {
                    // getString yields null when the extra is missing, and the fragment is then
                    // given a null product id.
                    productId = extras.getString(ProductPurchaseFragment.ARG_PRODUCT_ID);

                    args.putString(ProductPurchaseFragment.ARG_PRODUCT_ID, productId);
                    imageResId = extras.getInt(EXTRA_IMAGE_RES_ID);

                }
            }

            purchaseFragment.setArguments(args);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.buscheckerproductpurchaseactivity_container, purchaseFragment)
                    .commit();
        }


        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setNavigationMode(0);
            ab.setDisplayUseLogoEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handledIt = false;

        int itemId = item.getItemId();
        // Up/home goes back to the transit map instead of the default parent handling.
        if(itemId == android.R.id.home) {
            returnToTransitMap();
            handledIt = true;
        } else {

            handledIt = super.onOptionsItemSelected(item);
        }

        return handledIt;
    }

    void returnToTransitMap() {
        // Return to the transit map
        Intent intent = new Intent(this, TransitMapActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a TransitMapActivity already in the task and drops the
        // activities above it rather than starting a fresh instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handleActivityResult returns false for results the billing helper does not own, and only
        // those are then passed to the superclass.
        com.lanraren.android.billing.BillingHelper iabHelper = com.lanraren.android.billing.BillingHelper.getInstance(
                BusCheckerProductPurchaseActivity.this,
                MyApplication.instance.getBillingKey());

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductAlreadyOwned() {
        // This is a short-cut for existing customers
        if(productId.equals(productId)) {

            setResult(RESULT_ALREADY_OWNED);
            finish();
        }
    }

    @Override
    public void onProductPurchased(String sku) {
        // Only the SKU this activity was launched for closes it with RESULT_PURCHASED; any other
        // SKU leaves it open.
        if(sku.equals(productId)) {

            setResult(RESULT_PURCHASED);
            finish();
        }
    }

    @Override
    public void onPurchaseCancelled() {
        if(productId.equals(productId)) {
        }
    }

    @Override
    public void onPurchaseError(String sku, String errorMsg) {
        if(sku.equals(productId)) {

            setResult(RESULT_FAILED);
            finish();
        }
    }

    @Override
    public Bitmap getProductImage() {
        Bitmap bitmap = null;

        // Returns null when no image id was supplied.
        if (imageResId != 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        }

        return bitmap;
    }
}
