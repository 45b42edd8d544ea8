package app.stopcalls;

import android.view.MenuItem;
import android.view.View;

import app.callbacks.MultiTypeCallback;
import app.common.MenuPopup;
import app.ui2.MenuBuilder;
import app.ui2.MenuPopupHelper;
import app.ui2.PopupCallback;

public final class StopCallsMenuClickListener implements android.view.View.OnClickListener {
   public final StopCallsAdapter presenter;
   public final boolean readOnly;
   public final StopCallEventAction onPrimaryAction;
   public final StopCallEventAction onSecondaryAction;

   public StopCallsMenuClickListener(StopCallsAdapter presenter, boolean readOnly, StopCallEventAction onPrimaryAction, StopCallEventAction onSecondaryAction) {
   	this.presenter = presenter;
   	this.readOnly = readOnly;
   	this.onPrimaryAction = onPrimaryAction;
   	this.onSecondaryAction = onSecondaryAction;
   }

   /**
    * Each click builds a fresh popup and inflates the menu into it.
    */
   @Override
   public final void onClick(View view) {
      androidx.appcompat.view.d_2 themedContext;
      MenuPopup popup = new MenuPopup(themedContext = new androidx.appcompat.view.d_2(2132084033, view.getContext()), view);
      androidx.appcompat.view.i_2 inflater = new androidx.appcompat.view.i_2(themedContext);
      MenuBuilder menu = (MenuBuilder)popup.menu;
      inflater.inflate(2131689479, menu);
      MenuItem enableItem = menu.findItem(2131363058);
      if (enableItem != null) {
         // The item is disabled while the adapter is highlighted or the listener is read-only. A
         // missing item is skipped.
         enableItem.setEnabled(!presenter.highlighted && !readOnly);
      }

      MenuPopupHelper helper = (MenuPopupHelper)popup.helper;
      helper.g = true;
      PopupCallback popupCallback = helper.i;
      if (popupCallback != null) {
         // The same flag goes to a popup callback that already exists.
         popupCallback.q(true);
      }

      // Menu selections go to a callback built from both event actions.
      popup.listener = new MultiTypeCallback(onPrimaryAction, 23, onSecondaryAction);

      // Show the popup anchored to the clicked view unless it is already showing.
      if (!helper.b()) {
         // Without an anchor view the popup cannot be shown, so this throws.
         if (helper.e == null) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
         }
         helper.d(0, 0, false, false);
      }
   }
}
