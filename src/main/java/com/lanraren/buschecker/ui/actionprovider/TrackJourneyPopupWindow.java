/*
 * Shows the live state of a JourneyTracker in a full-width drop-down: current instruction,
 * distances to it and to the journey end, tracker status, a start/pause button and a timed alert
 * strip. The window registers itself as the tracker's listener, so the tracker's callbacks drive
 * text updates, and setJourneyTracker also calls them once to fill the views from the tracker's
 * current state. Button clicks and forced re-shows are fanned out to a list of
 * TrackJourneyPopupWindowListener objects. It starts dimmed and disabled and returns to that state
 * whenever the tracker is cleared.
 */
package com.lanraren.buschecker.ui.actionprovider;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTracker;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTrackerListener;
import com.lanraren.buschecker.utils.HtmlTagHandler;
import com.lanraren.buscheckeruklite.R;

import java.util.ArrayList;

public class TrackJourneyPopupWindow extends PopupWindow implements JourneyTrackerListener {

    Context mContext;

    /**
     * Last anchor passed to showAsDropDown(View); null until the first show, and used to reopen
     * the popup when an alert arrives.
     */
    View mAnchorView;

    JourneyTracker mJourneyTracker = null;
    ImageView mLocationImage = null;
    TextView mInstructionTextView = null;
    TextView mDistToInstructionTextView = null;
    TextView mDistToJourneyEndTextView = null;
    TextView mTrackerStatusTextView = null;
    View mAlertContentView = null;
    TextView mAlertMessageTextView = null;
    View mTopContentView = null;
    Button mStartPauseButton = null;

    /**
     * Created without a Looper argument, so it posts to the looper of the constructing thread; it
     * carries only alert-dismiss callbacks, which lets showAlert cancel them all at once.
     */
    Handler dismissAlertsHandler = new Handler();

    ArrayList<TrackJourneyPopupWindowListener> listeners = new ArrayList<TrackJourneyPopupWindowListener>();

    public interface TrackJourneyPopupWindowListener {
        public void onClickStartPauseButton();
        public void onClickOptionsButton();
        public void onForceShown();
    }

    public TrackJourneyPopupWindow(Context context) {
        super(context);

        mContext = context;
        configureDefaults();
    }

    @Override
    public void showAsDropDown(View v) {
        super.showAsDropDown(v);
        mAnchorView = v;
    }

    void configureDefaults() {
        setBackgroundDrawable(null);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = (LayoutInflater) MyApplication.instance.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.trackjourney_menu_dropdown_layout, null);

        setContentView(popupView);

        mLocationImage = (ImageView)popupView.findViewById(R.id.trackjourney_menu_dropdown_imageview_location);
        mInstructionTextView = (TextView)popupView.findViewById(R.id.trackjourney_menu_dropdown_textview_mainInstruction);
        mDistToInstructionTextView = (TextView)popupView.findViewById(R.id.trackjourney_menu_dropdown_textview_distancetomaininstruction);
        mDistToJourneyEndTextView = (TextView)popupView.findViewById(R.id.trackjourney_menu_dropdown_textview_distancetojourneyend);
        mTrackerStatusTextView = (TextView)popupView.findViewById(R.id.trackjourney_menu_dropdown_textview_progress);

        mTopContentView = popupView.findViewById(R.id.trackjourney_menu_dropdown_topsection_layout);
        mAlertContentView = popupView.findViewById(R.id.trackjourney_menu_dropdown_alert_layout);
        mAlertMessageTextView = (TextView)popupView.findViewById(R.id.trackjourney_menu_dropdown_alert_label_textview);

        mStartPauseButton = (Button)popupView.findViewById(R.id.trackjourney_menu_dropdown_button_startpause);
        mStartPauseButton.setOnClickListener(new StartPauseClickListener(this));

        Button optionsButton = (Button)popupView.findViewById(R.id.trackjourney_menu_dropdown_button_options);
        optionsButton.setOnClickListener(new OptionsClickListener(this));

        // Must run after every findViewById above, since it writes to those views.
        configureInterfaceDisabled();
    }

    void configureInterfaceDisabled() {
        // Dims the top section to 35% opacity and fills placeholder strings while nothing is
        // tracked.
        mTopContentView.setAlpha(0.35f);
        mInstructionTextView.setText(mContext.getString(R.string.tracking_not_tracking));
        mTrackerStatusTextView.setText(mContext.getString(R.string.tracking_status_off));
        mDistToInstructionTextView.setText(mContext.getString(R.string.tracking_null_dist));
        mDistToJourneyEndTextView.setText(mContext.getString(R.string.tracking_null_dist));

        mAlertMessageTextView.setText("");
        mAlertContentView.setVisibility(View.GONE);

        mStartPauseButton.setText(mContext.getString(R.string.tracking_start));

        endBlinkingView();
    }

    void configureInterfaceEnabled() {
        mTopContentView.setAlpha(1.0f);
        // Texts are blanked rather than filled; the tracker's update callbacks supply the real
        // values.
        mInstructionTextView.setText("");
        mTrackerStatusTextView.setText(mContext.getString(R.string.tracking_status_no_fix));
        mDistToInstructionTextView.setText("");
        mDistToJourneyEndTextView.setText("");

        beginBlinkingView();
    }

    void beginBlinkingView() {
    }

    void endBlinkingView() {
    }

    void showAlert(String message, int duration) {
        mAlertContentView.setVisibility(View.VISIBLE);
        mAlertMessageTextView.setText(message);

        // duration is in seconds
        dismissAlertsHandler.removeCallbacksAndMessages(null);
        // Pending dismissals are removed first so each new alert gets its full time: with
        // 10-second durations, alerts at 0s and 8s hide at 18s, not 10s.
        dismissAlertsHandler.postDelayed(new DismissAlertRunnable(this), duration * 1000);
    }

    void hideAlert() {
        mAlertContentView.setVisibility(View.GONE);
        mAlertMessageTextView.setText("");
    }

    void clearJourneyTracker() {
        if (mJourneyTracker != null) {
            configureInterfaceDisabled();
            mStartPauseButton.setText(mContext.getString(R.string.tracking_start));
            endBlinkingView();

            mJourneyTracker.removeListener(this);
            mJourneyTracker = null;

            configureInterfaceDisabled();
        }
    }

    private JourneyTracker getJourneyTracker() {
        return mJourneyTracker;
    }

    public void setJourneyTracker(JourneyTracker tracker) {
        if (tracker == null) {
            clearJourneyTracker();
        } else {
            // An equal tracker is a no-op, so setting the same one again neither re-registers nor
            // refreshes the views.
            if (mJourneyTracker == null || !mJourneyTracker.equals(tracker)) {
                if (mJourneyTracker != null) {
                    mJourneyTracker.removeListener(this);
                    mJourneyTracker = null;
                    configureInterfaceDisabled();
                }
                mJourneyTracker = tracker;
                mJourneyTracker.addListener(this);

                // Replays tracker state: tracking enables the interface with a Pause label, paused
                // only sets the Start label, and a tracker doing neither leaves the views in their
                // disabled state.
                if (tracker.isTracking) {
                    onBeginTracking();
                } else if (tracker.isPaused) {
                    onPauseTracking();
                }

                // Fills the views from the tracker now instead of waiting for its next callback.
                onCurrentInstructionUpdated();
                onDistanceToCurrentInstructionUpdated();
                onDistanceToJourneyEndUpdated();

                onTrackerStatusUpdated();
            }
        }
    }

    @Override
    public void onAlertMessage(String message) {
        // Alerts stay for 10 seconds. If the popup is closed but was shown before, it is reopened
        // at its last anchor and listeners are told through onForceShown.
        showAlert(message, 10);

        if (!isShowing() && mAnchorView != null) {
            this.showAsDropDown(mAnchorView);
            onForceShown();
        }
    }

    @Override
    public void onProcessedNewLocation() {
        // nothing to do here
    }

    @Override
    public void onCurrentLegIndexChanged() {
        // nothing to do here
    }

    @Override
    public void onCurrentInstructionUpdated() {
        // These update callbacks read mJourneyTracker without a null check; they are reached from
        // setJourneyTracker after the field is assigned, or as callbacks from the tracker this
        // window registered with.
        String htmlString = mJourneyTracker.getCurrentInstructionHTML();
        if (TextUtils.isEmpty(htmlString)) {
            mInstructionTextView.setText("");
        } else {
            // HtmlTagHandler receives tags Html.fromHtml does not handle itself; null or empty
            // HTML clears the text instead.
            mInstructionTextView.setText(android.text.Html.fromHtml(htmlString, null, new HtmlTagHandler()));
        }
    }

    @Override
    public void onDistanceToCurrentInstructionUpdated() {
        String distance = friendlyFormatDistance(mJourneyTracker.distanceToCurrentInstruction);

        mDistToInstructionTextView.setText(distance);
    }

    @Override
    public void onTrackerStatusUpdated() {
        String status = mJourneyTracker.getTrackerStatusAsString();
        mTrackerStatusTextView.setText(status);
    }

    @Override
    public void onDistanceToJourneyEndUpdated() {
        String distance = friendlyFormatDistance(mJourneyTracker.getDistanceToEndOfJourney());

        mDistToJourneyEndTextView.setText(distance);
    }

    /**
     * Null becomes an empty string; otherwise the Double is unboxed and narrowed to float for
     * DistanceFormatter, e.g. 1234.5 metres passes 1234.5f.
     */
    String friendlyFormatDistance(Double distanceInMetres) {
        String distance = "";
        if (distanceInMetres != null) {
            distance = DistanceFormatter.format((float) (double) distanceInMetres);
        }

        return distance;
    }

    @Override
    public void onBeginTracking() {
        configureInterfaceEnabled();

        mStartPauseButton.setText(mContext.getString(R.string.tracking_pause));
        beginBlinkingView();
    }

    @Override
    public void onResumeTracking() {
        // Unlike onBeginTracking this only relabels the button, leaving opacity and texts as they
        // are.
        mStartPauseButton.setText(mContext.getString(R.string.tracking_pause));
        beginBlinkingView();
    }

    @Override
    public void onPauseTracking() {
        mStartPauseButton.setText(mContext.getString(R.string.tracking_start));
        endBlinkingView();
    }

    public void onClickStartPauseButton() {
        // Listeners are called in registration order.
        for (TrackJourneyPopupWindowListener listener : listeners) {
            listener.onClickStartPauseButton();
        }
    }

    public void onClickOptionsButton() {
        for (TrackJourneyPopupWindowListener listener : listeners) {
            listener.onClickOptionsButton();
        }
    }

    public void onForceShown() {
        for (TrackJourneyPopupWindowListener listener : listeners) {
            listener.onForceShown();
        }
    }

    public void addListener(TrackJourneyPopupWindowListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is called at most once per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TrackJourneyPopupWindowListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
