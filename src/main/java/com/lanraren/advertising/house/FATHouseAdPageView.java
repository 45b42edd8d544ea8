/*
 * Shows one page of a house ad by inflating its layout into this RelativeLayout, filling the text,
 * colours and image from a page definition, and fading the content root in or out. The definition
 * constructor builds everything at once and leaves the root at alpha 0, so an added page stays
 * invisible until transitionIn runs. Fade completions and taps on the button go to an optional
 * subscriber, which the owning view uses to record the displayed page and to remove pages that
 * have faded out. The attribute-set constructor builds no UI and sets no definition.
 */
package com.lanraren.advertising.house;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanraren.android.core.appconfig.DisplayUtils;
import com.lanraren.android.widgets.AutoResizeTextView;
import com.lanraren.buscheckeruklite.R;

public class FATHouseAdPageView extends RelativeLayout
{
        /**
         * Receives fade and tap events with this view as the argument; while it is null, those
         * events are dropped.
         */
        public FATHouseAdPageViewListener subscriber = null;
        FATHouseAdPageDefinition                definition              = null;


        ViewGroup                                               adRootView                      = null;
        AutoResizeTextView                      lblMainText                     = null;
        AutoResizeTextView                      lblSubText            = null;
        ImageView                                               ivImage                         = null;
        ImageButton                             btnSurface                        = null;
        private GestureDetectorCompat mDetector;
        long                                                    startTime                       = 0;


        /**
         * The definition is stored before createUI because populating the UI reads it.
         */
        public FATHouseAdPageView(Context context, FATHouseAdPageDefinition definitionObject)
        {
                super(context);

                definition = definitionObject;
                createUI(context);
        }

        public FATHouseAdPageView(Context context, AttributeSet attrs)
        {
                super(context, attrs);
        }

        void createUI(Context context)
        {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With attachToRoot true, the inflated children join this view and the returned
                // root is this view, so the lookups below search the new children.
                View rootLayout         = inflater.inflate(R.layout.fathouseadpageview, this, true);
                adRootView              = (ViewGroup) rootLayout.findViewById(R.id.fathouseadview_rootView);
                lblMainText             = (AutoResizeTextView) rootLayout.findViewById(R.id.fathouseadview_maintext);
                lblSubText              = (AutoResizeTextView) rootLayout.findViewById(R.id.fathouseadview_subtext);
                ivImage                 = (ImageView) rootLayout.findViewById(R.id.fathouseadview_imageView);
                // Taps on this button are the only taps reported to the subscriber.
                btnSurface = (ImageButton) rootLayout.findViewById(R.id.fathouseadview_btnSurface);
                btnSurface.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                OnWasTapped();
                        }
                });

                // This view fills its parent and the content root below fills this view, so a page
                // covers the whole house ad area.
                ViewGroup.LayoutParams containerLayout      = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.setLayoutParams(containerLayout);

                LayoutParams absoluteLayout      = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                adRootView.setLayoutParams(absoluteLayout);

                populateUIFromPageDefinition();

                // Populating first and then dropping alpha to 0 hides the page's content until the
                // fade-in starts.
                preTransitionIn();
        }

        void preTransitionIn()
        {
                adRootView.setAlpha(0);
        }

        public void transitionIn()
        {
                // The view's own alpha is restored first because an AlphaAnimation is combined
                // with it; left at 0, the fade-in would stay invisible.
                adRootView.setAlpha(1);

                Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                // The duration comes from the page definition, and the fade-out uses the same
                // value.
                fadeIn.setDuration(definition.transitionInMS);
                fadeIn.setAnimationListener(new Animation.AnimationListener()
                {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                                // The subscriber is told only after the fade finishes, so the
                                // owner treats the page as displayed from this moment.
                                OnDidTransitionIn();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                });
                adRootView.startAnimation(fadeIn);
        }

        public void transitionOut()
        {
                // The animation sets no fillAfter, so the root returns to full opacity when it
                // ends; the listener removing the page on completion is what keeps it from showing
                // again.
                Animation transitionOut = new AlphaAnimation(1, 0);
                transitionOut.setInterpolator(new DecelerateInterpolator());
                transitionOut.setDuration(definition.transitionInMS);
                transitionOut.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                                OnDidTransitionOut();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                });
                adRootView.startAnimation(transitionOut);
        }


        /**
         * Each colour string is parsed and applied only when parseColor returns a value; a null
         * result leaves the layout's own colour in place.
         */
        void populateUIFromPageDefinition()
        {
                //Background color
                Integer backgroundColor = DisplayUtils.parseColor(definition.backgroundColor);
                if(backgroundColor != null)
                {
                        adRootView.setBackgroundColor(backgroundColor);
                }

                //Main text color
                Integer mainTextColor = DisplayUtils.parseColor(definition.mainTextColor);
                if(mainTextColor != null)
                {
                        lblMainText.setTextColor(mainTextColor);
                }

                //Sub text color
                Integer subTextColor = DisplayUtils.parseColor(definition.subTextColor);
                if(subTextColor != null)
                {
                        lblSubText.setTextColor(subTextColor);
                }

                //Main and sub text
                lblMainText.setText(definition.mainText);
                lblSubText.setText(definition.subText);

                //Image icon
                ivImage.setImageResource(definition.imageResourceID);
        }

        /**
         * These three methods forward to the subscriber when one is set, passing this page so that
         * a single listener can tell pages apart.
         */
        void OnDidTransitionIn()
        {
                if(subscriber != null)
                {
                        subscriber.pageDidTransitionIn(this);
                }
        }

        void OnDidTransitionOut()
        {
                if(subscriber != null)
                {
                        subscriber.pageDidTransitionOut(this);
                }
        }

        void OnWasTapped()
        {
                if(subscriber != null)
                {
                        subscriber.pageWasTapped(this);
                }
        }
}
