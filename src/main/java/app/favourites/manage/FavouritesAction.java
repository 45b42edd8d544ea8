/*
 * Bundles several ManageFavouritesFragment operations behind the single invoke method of a_2,
 * picking one by the kind given to the constructor. Kind 0 builds a message bar whose action
 * button is wired to FavouritesClickListener kind 0, and returns it without displaying it. Kind 1
 * finishes the host activity, kind 2 opens sign-in, and any other kind returns a new
 * FavouritesBackHandler. Nothing is cached, so each invoke repeats its work.
 */
package app.favourites.manage;

import app.alerts.ui.AuthSessions;
import app.alerts.ui.DialogExtensions;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import Ig.a_2;

import Yb.h_2;

import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragment;

public final class FavouritesAction implements a_2 {
    public final int kind;
    public final ManageFavouritesFragment fragment;

    public FavouritesAction(ManageFavouritesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Shared result for kinds 1 and 2, which produce no object of their own.
        ug.q_2 unit = ug.q_2.a;
        ManageFavouritesFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                {
                    // The search for a host group starts at the fragment's bound root, so
                    // getBinding must already return a binding when kind 0 runs.
                    View view = fragment.getBinding().root;
                    String message = fragment.getString(2132018643);
                    int[] styleAttributes = h_2.B;
                    ViewGroup parentGroup = null;
                    // Walk up to a CoordinatorLayout, or else the outermost FrameLayout up to the content frame
                    do {
                        if (view instanceof CoordinatorLayout) {
                            parentGroup = (ViewGroup) view;
                            break;
                        }
                        if (view instanceof FrameLayout) {
                            if (view.getId() == android.R.id.content) {
                                parentGroup = (ViewGroup) view;
                                break;
                            }
                            // A plain FrameLayout is remembered but the walk continues, so an
                            // outer frame replaces an inner one; for a root FrameLayout inside
                            // another FrameLayout inside the content frame, the result is the
                            // content frame.
                            parentGroup = (ViewGroup) view;
                        }
                        if (view != null) {
                            ViewParent parent = view.getParent();
                            if (parent instanceof View) {
                                view = (View) parent;
                            } else {
                                view = null;
                            }
                        }
                    } while (view != null);
                    // Reached only when the walk met neither a CoordinatorLayout nor any
                    // FrameLayout.
                    if (parentGroup == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }
                    Context context = parentGroup.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TypedArray array = context.obtainStyledAttributes(h_2.B);
                    // Both lookups default to -1, so the first layout is chosen only when the
                    // theme supplies both attributes.
                    int resourceId = array.getResourceId(0, -1);
                    int resourceId1 = array.getResourceId(1, -1);
                    array.recycle();
                    // attachToRoot is false, so the layout is not yet added to parentGroup; the
                    // same instance is passed twice to the h_2 constructor.
                    SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                            && resourceId1 != -1 ? 2131558687 : 2131558464, parentGroup, false);
                    h_2 snackbar = new h_2(context, parentGroup, layout, layout);
                    ViewGroup snackbarView = snackbar.i;
                    ((SnackbarContentLayout) snackbarView.getChildAt(0)).getMessageView().setText(message);
                    // Kind 0 makes a click on the action call the view model's
                    // onErrorActionClicked.
                    FavouritesClickListener listener = new FavouritesClickListener(fragment, 0);
                    CharSequence actionText = context.getText(2132018641);
                    Button actionView = ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView();
                    // A null or empty action text hides the button and clears its listener, so no
                    // earlier handler stays attached.
                    if (!TextUtils.isEmpty(actionText)) {
                        snackbar.A = true;
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(actionText);
                        actionView.setOnClickListener(new Nk.h_2(snackbar, 3, listener));
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                        snackbar.A = false;
                    }
                    return snackbar;
                }
            case 1:
                {
                    // getActivity is null when the fragment is detached; this kind then does
                    // nothing but still returns the shared result.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return unit;
                }
            case 2:
                {
                    AuthSessions.showSignIn(DialogExtensions.from(fragment));
                    return unit;
                }
            default:
                {
                    // Each call creates a new callback that starts enabled and routes back presses
                    // to onCloseRequested.
                    return new FavouritesBackHandler(fragment);
                }
        }
    }
}
