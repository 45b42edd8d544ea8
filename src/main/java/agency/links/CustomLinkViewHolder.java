/*
 * Holds one row of the custom-links list and its view binding. The three-argument constructor
 * wires clicks: row clicks are throttled, mapped through VehicleMapAdapter, cast to
 * AgencyCustomLinkModel and pushed into the adapter's clicks observer. The viewType constructor
 * runs that wiring first, then builds a binding that matches the row layout.
 */
package agency.links;

import app.agency.VehicleMapAdapter;
import app.alerts.ui.ViewExtensionsKt;
import app.config2.ClientConfigSource;
import app.ui.binding.LinearTextImageBinding;
import app.ui.binding.TextPairBinding;
import app.util2.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public final class CustomLinkViewHolder extends RecyclerView.ViewHolder {

	public ViewBinding binding;
	public AgencyCustomLinkModel link;
	public int viewType;

	/**
	 * The throttle window comes from the client config, reached by casting adapter.listener to
	 * ClientConfigSource, so a listener of any other type fails here with ClassCastException.
	 * throttleFirst lets the first click through and drops further clicks inside the window.
	 */
	public CustomLinkViewHolder(CustomLinkAdapter adapter, View view, byte marker) {
		super(view);
		// Clicks on the item are forwarded to the adapter's observer.
		ViewExtensionsKt.viewClicks(view).throttleFirst(((ClientConfigSource) (adapter.listener)).getClient().clickThrottleMillis(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map((new VehicleMapAdapter(9, this))).cast(AgencyCustomLinkModel.class).subscribe(adapter.clicks);
	}

	/**
	 * viewType 1 expects a LinearLayout holding a text child and an image child. Any other type
	 * treats the whole row view as one TextView, used for both slots of TextPairBinding.
	 */
	public CustomLinkViewHolder(CustomLinkAdapter adapter, View view, int viewType) {
		this(adapter, view, (byte) 0);
		this.viewType = viewType;
		switch (viewType) {
			case 1:
				int viewId = 2131362195;
				TextView message = (TextView) ViewFinder.findChildViewById(view, 2131362195);
				if (message != null) {
					viewId = 2131362196;
					ImageView icon = (ImageView) ViewFinder.findChildViewById(view, 2131362196);
					if (icon != null) {
						binding = new LinearTextImageBinding((LinearLayout) view, message, icon, 0);
						return;
					}
				}

				// viewId holds the ID of the lookup that failed. For example, if the text child is
				// found but the image is not, the message names the image's ID.
				String resourceName = view.getResources().getResourceName(viewId);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			default:
				TextView textView = (TextView) view;
				binding = new TextPairBinding(textView, textView, 0);
				break;
		}
	}
}
