/*
 * Cycles through a house ad's pages, showing one FATHouseAdPageView at a time. transitionToPage
 * adds a page, fades it in and schedules its fade-out after the page's display time.
 * transitionFromDisplayedPage fades the displayed page out and schedules transitionToNextPage,
 * which advances the index and wraps to zero only when the definition loops. Each stage waits on
 * its own Handler, so pause and destroy can cancel both. The owner calls onCreate to start,
 * onPause and onResume around pauses, and onDestroy to stop, while page callbacks record the
 * displayed page and remove faded-out pages.
 */
package com.lanraren.advertising.house;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FATHouseAdView extends FrameLayout implements FATHouseAdPageViewListener
{
        public FATHouseAdViewListener subscriber = null;
        FATHouseAdDefinition                adDefinition                    = null;
        /**
         * Set only when a page's fade-in finishes, so during a fade-in it still names the previous
         * page, or null before the first one.
         */
        FATHouseAdPageView                      displayedPageView       = null;
        long                                startTime                               = 0;

        /**
         * Both Handlers bind to the constructing thread's Looper, so scheduled transitions run on
         * that thread.
         */
        Handler                                     transitionOutHandler    = new Handler();
        Handler                                     transitionInHandler             = new Handler();

        int                                         currentPageIndex                        = 0;

        boolean                                             hasPostponedPageTurn = false;

        public FATHouseAdView(Context context, AttributeSet attrs)
        {
                super(context, attrs);
        }

        /**
         * Only stores the definition and layout; no page is shown until onCreate.
         */
        public FATHouseAdView(Context context, FATHouseAdDefinition definitionObject, FrameLayout.LayoutParams layoutParams)
        {
                super(context);

                adDefinition = definitionObject;

                this.setLayoutParams(layoutParams);

                currentPageIndex = 0;
        }

        public void onCreate()
        {
                currentPageIndex  = 0;
                transitionToPage(currentPageIndex);
        }

        public void onPause()
        {
                // Both pending stages are dropped, so resuming fades out the displayed page (or
                // advances to the next page) instead of finishing the interrupted delay.
                stopScheduledTransitions();
                hasPostponedPageTurn = true;
        }

        /**
         * A page that is still attached is faded out, which in turn schedules the next page; if it
         * was already removed, the view moves straight on to the next page.
         */
        public void onResume()
        {
                if(hasPostponedPageTurn)
                {
                        if(displayedPageView != null && displayedPageView.getParent() == this)
                        {
                                transitionFromDisplayedPage();
                        }
                        else
                        {
                                transitionToNextPage();
                        }
                }
        }

        public void onDestroy()
        {
                stopScheduledTransitions();
        }


        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        //-- Internal page control                                                                                                                                    --//
        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        void stopScheduledTransitions()
        {
                // Passing null removes every pending runnable on that Handler.
                transitionOutHandler.removeCallbacksAndMessages(null);
                transitionInHandler.removeCallbacksAndMessages(null);
        }

        void transitionToNextPage()
        {
                if(adDefinition == null || adDefinition.getNumberOfPages() == 0)
                {
                        //No pages to display!
                        return;
                }

                // For example, with three pages at index 2 the index becomes 3; a looping ad wraps
                // to 0, while a non-looping one stops here with its last page already faded out.
                currentPageIndex++;

                if(currentPageIndex >= adDefinition.getNumberOfPages())
                {
                        if(adDefinition.shouldLoop == false)
                        {
                                return;
                        }
                        currentPageIndex = 0;
                }

                transitionToPage(currentPageIndex);
        }

        void transitionToPage(int index)
        {
                // An index past the last page shows nothing; with zero pages even index 0 is past
                // the end, since 0 > -1.
                if(index > adDefinition.getNumberOfPages()-1)
                {
                        return;
                }

                FATHouseAdPageDefinition pageDefinition = adDefinition.pages.get(index);
                FATHouseAdPageView pageView             = new FATHouseAdPageView(getContext(), pageDefinition);
                pageView.subscriber = this;
                // The new page is added above any page still fading out, because later FrameLayout
                // children draw on top.
                addView(pageView);

                pageView.transitionIn();

                // The display timer starts together with the fade-in, so displayDurationMS
                // includes the fade-in time.
                long delayMS = pageView.definition.displayDurationMS;
                transitionOutHandler.postDelayed(new Runnable() {
                        public void run() {
                                transitionFromDisplayedPage();
                        }
                }, delayMS);
        }

        void transitionFromDisplayedPage()
        {
                // Until a page has finished fading in there is nothing to fade out, and no next
                // page is scheduled.
                if(displayedPageView != null)
                {
                        displayedPageView.transitionOut();

                        // The next page is scheduled after the definition's
                        // getTransitionOutDurationBeforeNextSlide value, counted from the start of
                        // this fade-out.
                        long delayMS = displayedPageView.definition.getTransitionOutDurationBeforeNextSlide();
                        transitionInHandler.postDelayed(new Runnable() {
                                public void run() {
                                        transitionToNextPage();
                                }
                        }, delayMS);
                }
        }


        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        //-- FATHouseAdPageViewListener implementation                                                                                                                 --//
        //--------------------------------------------------------------------------------------------------------------------------------------------------------------//
        @Override
        public void pageDidTransitionIn(FATHouseAdPageView pageView)
        {
                displayedPageView = pageView;
        }

        @Override
        public void pageDidTransitionOut(FATHouseAdPageView pageView)
        {
                if(pageView.getParent() == this)
                {
                        removeView(pageView);
                }
        }

        @Override
        public void pageWasTapped(FATHouseAdPageView pageView)
        {
                // A tap on any page is reported as a single house ad tap, without saying which
                // page.
                if(subscriber != null)
                {
                        subscriber.OnHouseAdWasTapped();
                }
        }
}
