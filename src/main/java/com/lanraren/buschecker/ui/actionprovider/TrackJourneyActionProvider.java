/*
 * Supplies the journey-tracking menu action view and owns the TrackJourneyPopupWindow that shows
 * tracker state. The action view is inflated once and reused, and its button clicks go to a
 * TrackActionClickListener. The popup is created lazily by getPopupWindow, which setJourneyTracker
 * and hideDropDown both call, and is wired to a PopupDismissListener and a
 * PopupWindowListenerAdapter holding this provider. Start/pause and options events reach the host
 * through a single listener.
 */
package com.lanraren.buschecker.ui.actionprovider;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTracker;
import com.lanraren.buscheckeruklite.R;

public class TrackJourneyActionProvider extends ActionProvider {
    private static final String LOG_TAG = TrackJourneyActionProvider.class.getSimpleName();
    private Context mContext;
    View mActionView;
    ImageView expandArrowImageView;

    TrackJourneyPopupWindow mPopupWindow = null;
    TrackJourneyActionProviderListener mListener;

    public interface TrackJourneyActionProviderListener {
        public void onClickStartPauseButton(TrackJourneyActionProvider provider);
        public void onClickOptionsButton(TrackJourneyActionProvider provider);
    }

    public TrackJourneyActionProviderListener getListener() {
        return mListener;
    }

    public void setListener(TrackJourneyActionProviderListener listener) {
        mListener = listener;
    }

    public TrackJourneyActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    public void setJourneyTracker(JourneyTracker tracker) {
        getPopupWindow().setJourneyTracker(tracker);
    }

    public void hideDropDown() {
        getPopupWindow().dismiss();
    }

    @Override
    public View onCreateActionView() {
        return onCreateActionView(null);
    }

    @Override
    public View onCreateActionView(MenuItem forItem) {
        LayoutInflater layoutInflater = (LayoutInflater) MyApplication.instance.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Caching means repeated calls return the same view, so its click listener and arrow view
        // are set up only once.
        if (mActionView == null) {
            mActionView = layoutInflater.inflate(R.layout.trackjourney_actionview_layout, null);

            Button button = (Button) mActionView.findViewById(R.id.trackjourneyactionprovider_mainButton);
            expandArrowImageView = (ImageView) mActionView.findViewById(R.id.trackjourneyactionprovider_expandImageView);

            button.setOnClickListener(new TrackActionClickListener(this));
        }

        return mActionView;
    }

    /**
     * Breaks the links to the host and the popup; a later getPopupWindow call builds a fresh
     * popup.
     */
    public void onDestroy() {
        setListener(null);
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(null);
            mPopupWindow = null;
        }
    }

    TrackJourneyPopupWindow getPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new TrackJourneyPopupWindow(mContext);
            mPopupWindow.setOnDismissListener(new PopupDismissListener(this));
            mPopupWindow.addListener(new PopupWindowListenerAdapter(this));
        }
        return mPopupWindow;
    }

    /**
     * The host listener is called without a null check, so one must be set, and not cleared by
     * onDestroy, whenever this runs.
     */
    public void onClickStartPauseButton() {
        mListener.onClickStartPauseButton(this);
    }

    public void onClickOptionsButton() {
        mListener.onClickOptionsButton(this);
    }
}
