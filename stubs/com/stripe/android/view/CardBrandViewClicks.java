// Stand-in for Stripe's CardBrandView click handler (the static lambda body `CardBrandView.a` of an older
// payments-core, which app/dispatch2/ClickDispatcher case 9 calls): the served payments-core 20.47.3 picks the card
// brand in its own Compose dropdown and has no click handler, so a click here changes nothing.
package com.stripe.android.view;

import android.view.View;

public final class CardBrandViewClicks {
    private CardBrandViewClicks() {
    }

    public static void a(CardBrandView view, View clicked) {
    }
}
