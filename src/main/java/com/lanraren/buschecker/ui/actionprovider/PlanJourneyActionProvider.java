/*
 * Supplies a journey-planning menu action view: a main button with a numeric badge, and a modal
 * drop-down listing the planned journeys read from the application's data store. Clicks on the
 * main button go to an ActionViewClickListener built with this provider and the inflated view.
 * Rows and the two prompt buttons in the drop-down each get their own listener object, given this
 * provider and the popup. The badge count is kept in a field so it can be set before or after the
 * action view exists, and is applied once both are present.
 */
package com.lanraren.buschecker.ui.actionprovider;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.widget.ListPopupWindow;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanraren.android.core.graphics.DensityUtils;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.Journey;
import com.lanraren.buschecker.ui.adapter.JourneyListAdapter;
import com.lanraren.buscheckeruklite.R;

import java.util.List;

public class PlanJourneyActionProvider extends ActionProvider {
    private static final String LOG_TAG = PlanJourneyActionProvider.class.getSimpleName();
    private Context mContext;
    PlanJourneyActionProviderListener mListener;
    Integer mBadgeCount;
    private TextView mBadgeTextView;
    private View mBadgeView;

    /**
     * Callbacks a host implements to react to the drop-down; each receives the provider that
     * raised it.
     */
    public interface PlanJourneyActionProviderListener {
        public void onClickJourney(PlanJourneyActionProvider sender, Journey journey);
        public void onClickReturnJourneyButton(PlanJourneyActionProvider sender);
        public void onClickNewJourneyButton(PlanJourneyActionProvider sender);
        public void onClickNoData(PlanJourneyActionProvider sender);
    }

    public PlanJourneyActionProviderListener getListener() {
        return mListener;
    }

    public void setListener(PlanJourneyActionProviderListener listener) {
        mListener = listener;
    }

    public PlanJourneyActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * set the badge count. Null or zero hides the badge
     */
    public void setBadgeCount(Integer number) {
        mBadgeCount = number;

        configureBadgeView();
    }

    /**
     * Returns early until onCreateActionView has looked up the badge views, which then applies any
     * count set earlier. Hiding uses INVISIBLE, so the badge keeps its layout space; any nonzero
     * value, negatives included, is shown, so -1 displays as "-1".
     */
    void configureBadgeView() {
        if (mBadgeView == null) {
            return;
        }

        if (mBadgeCount == null || mBadgeCount == 0) {
            mBadgeView.setVisibility(View.INVISIBLE);
        } else {
            mBadgeView.setVisibility(View.VISIBLE);
            mBadgeTextView.setText(String.valueOf(mBadgeCount));
        }
    }

    @Override
    public View onCreateActionView() {
        return onCreateActionView(null);
    }

    @Override
    public View onCreateActionView(MenuItem forItem) {
        LayoutInflater layoutInflater = (LayoutInflater) MyApplication.instance.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and the badge fields are repointed at it, so later
        // setBadgeCount calls reach only the most recently created view.
        View actionView = layoutInflater.inflate(R.layout.planjourney_actionview_layout, null);

        ImageButton button = (ImageButton)actionView.findViewById(R.id.planjourneyactionprovider_mainButton);
        mBadgeView = actionView.findViewById(R.id.planjourneyactionprovider_badgeLayout);
        mBadgeTextView = (TextView)actionView.findViewById(R.id.planjourneyactionprovider_txtBadgeNumber);
        configureBadgeView();

        button.setOnClickListener(new ActionViewClickListener(this, actionView));

        return actionView;
    }

    protected void showJourneysMenuDropDown(View v) {
        // Returns silently, with no popup, when there is no journey plan or its journey list is
        // null; the check below also skips an empty list.
        if (!(MyApplication.instance.getDataStore().getLanveNo().getJourneyPlan() != null &&
            MyApplication.instance.getDataStore().getLanveNo().getJourneyPlan().journeys != null)) {
            return;
        }

        List<Journey> journeys = MyApplication.instance.getDataStore().getLanveNo().getJourneyPlan().journeys;
        if (journeys.size() < 1) {
            return;
        }

        ListPopupWindow popupWindow = new ListPopupWindow(mContext);
        popupWindow.setModal(true);
        popupWindow.setAnchorView(v);
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Screen width converted from pixels to dp, e.g. 1080px at density 3.0 gives 360dp.
        float displayWidth = (dm.widthPixels / dm.density);

        // keep the popup within narrow screens
        float popupWidthDp = 400;
        // On a 360dp screen 400 > 360, so the popup becomes 320dp; on a 480dp screen it stays
        // 400dp, and an exactly 400dp screen also keeps 400 because the test is strict.
        if (popupWidthDp > displayWidth) {
            popupWidthDp = displayWidth - 40;
        }

        // Converted back to pixels because setWidth takes pixels.
        popupWindow.setWidth((int)DensityUtils.dipToPixels(mContext, popupWidthDp));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        JourneyListAdapter adapter = new JourneyListAdapter(mContext, journeys);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(new JourneyMenuItemClickListener(this, popupWindow));

        LayoutInflater layoutInflater = (LayoutInflater) MyApplication.instance.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Holds the return-journey and new-journey buttons and is placed below the journey rows.
        View promptView = layoutInflater.inflate(R.layout.planjourney_menu_dropdown_prompt_layout, null);

        Button returnButton = (Button)promptView.findViewById(R.id.planjourney_menu_dropdown_btnReturnJourney);
        returnButton.setOnClickListener(new ReturnJourneyClickListener(this, popupWindow));

        Button newButton = (Button)promptView.findViewById(R.id.planjourney_menu_dropdown_btnNewJourney);
        newButton.setOnClickListener(new NewJourneyClickListener(this, popupWindow));

        popupWindow.setPromptView(promptView);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);

        popupWindow.show();
    }
}
