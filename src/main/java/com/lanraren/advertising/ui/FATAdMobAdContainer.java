/*
 * Hosts one AdMob AdView inside an ad container. requestAd creates the AdView on its first call,
 * sized to the largest standard size that fits the display, attaches an AdMobAdListener, builds
 * the request from the user info and posts a delayed message to the AdRequestHandler. The
 * constructor creates that handler and registers a RootLayoutListener, and both are given this
 * container. pause, resume and destroy forward to the AdView; destroy also sets the volatile
 * destroyed flag and drops the AdView, request, definition and user info.
 */
package com.lanraren.advertising.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanraren.advertising.data.AdMobAdRequestBuilder;
import com.lanraren.advertising.data.FATAdMobAdDefinition;
import com.lanraren.advertising.data.FATAdRequestUserInfo;
import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.core.appconfig.DisplayDimensions;
import com.lanraren.android.core.appconfig.DisplayUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FATAdMobAdContainer extends FATAdContainer
{
        static final String                 TAG                                         = FATAdMobAdContainer.class.getSimpleName();

        /**
         * Delay in milliseconds between adding the AdView and the message sent to requestHandler.
         */
        private static int                                     requestDelayMS                  = 250;
        FATAdRequestUserInfo                        userInfo                              = null;

        FATAdMobAdDefinition                        definition;

        private AdRequestHandler requestHandler;
        AdView                                              adView                                                   = null;
        AdRequest                                           adRequest;
        /**
         * It is volatile so that the write in destroy is visible to reads on other threads without
         * locking.
         */
        volatile boolean                                               destroyed;

        public FATAdMobAdContainer(Context context, AttributeSet attrs)
        {
                super(context, attrs);
        }

        public FATAdMobAdContainer(Context context, FATAdRequestUserInfo userInfoObject, FATAdContainerListener    listener, FATAdMobAdDefinition definitionObject)
        {
                super(context, listener);

                definition        = definitionObject;
                userInfo          = userInfoObject;

                requestHandler = new AdRequestHandler(this);

                registerLayoutListener();
        }

        @Override
        public void pause()
        {
                if (adView != null)
                {
                        adView.pause();
                }
        }


        @Override
        public void resume()
        {
                if (adView != null)
                {
                        adView.resume();
                }
        }


        @Override
        public void destroy()
        {
                // The flag is set before any teardown, so it is already visible while the
                // references below are being cleared.
                destroyed = true;

                adRequest = null;
                if(adView != null)
                {
                        adView.removeAllViews();
                        // The listener is detached before the AdView is destroyed, so no further
                        // ad events reach this container.
                        adView.setAdListener(null);
                        adView.destroy();
                        removeView(adView);
                        adView = null;
                }
                definition = null;
                userInfo = null;

                super.destroy();
        }

        void registerLayoutListener()
        {
                // This runs from the constructor, before the container has a parent, so
                // getRootView returns this container and the listener goes on its own
                // ViewTreeObserver.
                final View rootView = getRootView();
                ViewTreeObserver vto = rootView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new RootLayoutListener(this, rootView));
        }


        void requestAd()
        {
                // Only the first call creates and requests an ad; later calls do nothing while
                // adView is set.
                if(adView == null)
                {
                        adView = createAdView();
                        if(adView != null)
                        {
                                adView.setAdListener(new AdMobAdListener(this));
                                addView(adView);
                                // The builder reads userInfo.location, so userInfo must be set.
                                adRequest = AdMobAdRequestBuilder.assembleStandardAdRequest(userInfo);
                                // The request is not loaded here: message 0 reaches requestHandler
                                // after requestDelayMS, and the built request is kept in
                                // adRequest.
                                requestHandler.sendEmptyMessageDelayed(0, requestDelayMS);
                        }
                        else
                        {
                                if(DebugFlags.loggingEnabled)
                                {
                                        Log.w("FATAdvertising", "Warning - no default AdView request could be retrieved.");
                                }
                        }
                }
        }

        private AdView createAdView()
        {
                AdSize adSize = getAdSizeForDisplay();
                AdView localAdView = new AdView(getContext());
                localAdView.setAdSize(adSize);
                // definition must still be set, which holds only before destroy.
                localAdView.setAdUnitId(definition.adUnitID);
                return localAdView;
        }

        AdSize getAdSizeForDisplay()
        {
                // These dimensions are compared directly with AdSize widths and heights in
                // fitsDisplay.
                DisplayDimensions displayDimensions = DisplayUtils.getDisplayDimensions(getContext());
                if(DebugFlags.loggingEnabled)
                {
                        Log.w("FATAdvertising", "Display dimensions:" + String.valueOf(displayDimensions.getWidth()) + " x " + String.valueOf(displayDimensions.getHeight()));
                }

                AdSize selectedAdSize = selectAdSize(displayDimensions);
                return selectedAdSize;
        }

        // Picks the largest standard ad size that fits the display.
        AdSize selectAdSize(DisplayDimensions displayDimensions)
        {
                AdSize selectedAdSize;
                // For example, a 600 x 1024 display fails LEADERBOARD (728 x 90) on width and gets
                // BANNER (320 x 50); a display 300 wide fits neither and gets SMART_BANNER.
                if(fitsDisplay(AdSize.LEADERBOARD, displayDimensions))
                {
                        //Leaderboard fits this device
                        selectedAdSize = AdSize.LEADERBOARD;
                }
                else if(fitsDisplay(AdSize.BANNER, displayDimensions))
                {
                        //Banner fits this device
                        selectedAdSize = AdSize.BANNER;
                }
                else
                {
                        //If the display is too small for either - default back to Smart Banner
                        if(DebugFlags.loggingEnabled)
                        {
                                Log.w("FATAdvertising", "Warning - using fallback ad size of Smart Banner");
                        }
                        selectedAdSize = AdSize.SMART_BANNER;
                }

                return selectedAdSize;
        }

        /**
         * Both dimensions must be at least the ad's; an exact match fits, so a 320 x 50 display
         * takes BANNER.
         */
        boolean fitsDisplay(AdSize adSize, DisplayDimensions displayDimensions)
        {
                boolean fitsDisplay = (displayDimensions.getWidth() >= adSize.getWidth() &&
                        displayDimensions.getHeight() >= adSize.getHeight());

                return fitsDisplay;
        }

        /**
         * Expects adView to exist; the visibility is set only when it differs.
         */
        void hideAdView()
        {
                if(adView.getVisibility() != View.GONE)
                {
                        adView.setVisibility(View.GONE);
                }
        }

        void showAdView()
        {
                if(adView.getVisibility() != View.VISIBLE)
                {
                        adView.setVisibility(View.VISIBLE);
                }
        }
}
