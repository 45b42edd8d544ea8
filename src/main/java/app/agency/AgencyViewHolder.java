/*
 * View holder that passes its view straight to AgencyDetailViewHolder.
 */
package app.agency;

import android.view.View;

public final class AgencyViewHolder extends AgencyDetailViewHolder {

    public AgencyViewHolder(View view) {
        super(view);
    }
}
