/*
 * Keeps a copy-on-write list of root views and a delegating list object built around this tracker.
 */
package window.spy;

import android.view.View;

import curtains.internal.RootViewsSpy$delegatingViewList$1;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RootViewsTracker {

	/**
	 * Copy-on-write, so iteration sees a stable snapshot while views are added or removed.
	 */
	public final CopyOnWriteArrayList<View> rootViews = new CopyOnWriteArrayList<>();

	public final RootViewsSpy$delegatingViewList$1 delegatingViewList = new RootViewsSpy$delegatingViewList$1(this);

}
