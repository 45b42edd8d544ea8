/*
 * Shows a house ad in an ad container instead of a network ad. The constructor builds a
 * FATHouseAdView from the definition's house ad definition, full width and at a height chosen from
 * the display's smaller dimension. It then subscribes to the view's tap callback, adds it and
 * starts it with onCreate. pause, resume and destroy forward to the house ad's lifecycle methods,
 * and a tap is passed to handleAdTapped with this container's definition.
 */
package com.lanraren.advertising.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.lanraren.advertising.data.FATAdRequestUserInfo;
import com.lanraren.advertising.data.FATInternalAdDefinition;
import com.lanraren.advertising.house.FATHouseAdDefinition;
import com.lanraren.advertising.house.FATHouseAdView;
import com.lanraren.advertising.house.FATHouseAdViewListener;
import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.core.appconfig.DisplayDimensions;
import com.lanraren.android.core.appconfig.DisplayUtils;
import com.lanraren.android.core.graphics.DensityUtils;

public class FATInternalAdContainer extends FATAdContainer implements FATHouseAdViewListener
{
        /**
         * A smaller display dimension below this threshold gets a 50 DIP height, one below the
         * large threshold gets 60 DIP, and any other gets 90 DIP.
         */
        final float                                     smallThresholdDIP               = 350.0f;
        final float                                     largeThresholdDIP               = 500.0f;
        FATInternalAdDefinition         definition              = null;
        FATAdRequestUserInfo            userInfo                = null;

        FATHouseAdView                houseAdView             = null;


        public FATInternalAdContainer(Context context, AttributeSet attrs)
        {
                super(context, attrs);
        }


        public FATInternalAdContainer(Context context, FATAdRequestUserInfo userInfoObject, FATAdContainerListener            listener, FATInternalAdDefinition definitionObject)
        {
                super(context, listener);

                definition = definitionObject;
                userInfo = userInfoObject;

                // setupHouseAd reads definition, so it runs only after the fields are set.
                setupHouseAd();
        }


        void setupHouseAd()
        {
                // The container wraps its content, so its height follows the house ad's fixed
                // height.
                FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                this.setLayoutParams(containerLayoutParams);

                FATHouseAdDefinition houseAdDefinition = definition.houseAdDefinition;
                // Layout params are computed before construction because the FATHouseAdView
                // constructor applies them.
                FrameLayout.LayoutParams adLayoutParams = createLayoutParams();

                houseAdView = new FATHouseAdView(getContext(), houseAdDefinition, adLayoutParams);

                //Subscribe to the house ad's callbacks:
                houseAdView.subscriber = this;

                addView(houseAdView);
                // onCreate runs after addView and at once adds and fades in the first page.
                houseAdView.onCreate();
        }


        @Override
        public void pause()
        {
                if (houseAdView != null)
                {
                        houseAdView.onPause();
                }
        }


        @Override
        public void resume()
        {
                if (houseAdView != null)
                {
                        houseAdView.onResume();
                }
        }


        @Override
        public void destroy()
        {
                // onDestroy cancels pending page transitions; the house ad view itself stays
                // attached.
                if(houseAdView != null)
                {
                        houseAdView.onDestroy();
                }
                
                definition = null;
                userInfo = null;
                super.destroy();
        }


        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        //-- Internal Ad view control                                                                                                                                     --//
        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        FrameLayout.LayoutParams createLayoutParams()
        {
                // The cast to int drops any fraction of the pixel value that dipToPixels returns.
                int adContainerHeightPx = (int) DensityUtils.dipToPixels(getContext(), computeAdHeightDIP());
                FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, adContainerHeightPx);
                return adLayoutParams;
        }

        int computeAdHeightDIP()
        {
                DisplayDimensions displayDimensions = DisplayUtils.getDisplayDimensions(getContext());
                if(DebugFlags.loggingEnabled)
                {
                        // These values are logged as DIP, and selectAdHeight compares them against
                        // DIP thresholds.
                        Log.i("FATAdvertising", "Display dimensions (DIP):" + String.valueOf(displayDimensions.getWidth()) + " x " + String.valueOf(displayDimensions.getHeight()));
                }

                int selectedHeight = selectAdHeight(displayDimensions);
                return selectedHeight;
        }

        /**
         * Uses the smaller of width and height, so orientation does not change the result. For
         * example, 360 x 640 gives 360, which is not below 350 but is below 500, so the height is
         * 60; 320 gives 50 and 600 gives 90. A value of exactly 350 or 500 falls into the next
         * larger height.
         */
        int selectAdHeight(DisplayDimensions displayDimensions)
        {
                float smallestDimension = Math.min(displayDimensions.getHeight(), displayDimensions.getWidth());
                int selectedHeight = 90;
                if(smallestDimension < smallThresholdDIP)
                {
                        selectedHeight = 50;
                }
                else if(smallestDimension < largeThresholdDIP)
                {
                        selectedHeight = 60;
                }

                return selectedHeight;
        }


        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        //-- FATHouseAdViewListener implementation                                                                                                                     --//
        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        @Override
        public void OnHouseAdWasTapped()
        {
                // The container's definition, not the tapped page, is passed on.
                handleAdTapped(definition);
        }
}
