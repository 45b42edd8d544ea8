package app.stopcalls;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import app.callbacks.MultiTypeCallback;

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
      ContextThemeWrapper themedContext = new ContextThemeWrapper(view.getContext(), 2132084033);
      PopupMenu popup = new PopupMenu(themedContext, view);
      android.view.Menu menu = popup.getMenu();
      popup.getMenuInflater().inflate(2131689479, menu);
      MenuItem enableItem = menu.findItem(2131363058);
      if (enableItem != null) {
         // The item is disabled while the adapter is highlighted or the listener is read-only. A
         // missing item is skipped.
         enableItem.setEnabled(!presenter.getHighlighted() && !readOnly);
      }

      // Icons are shown, also in a popup that already exists.
      popup.setForceShowIcon(true);

      // Menu selections go to a callback built from both event actions.
      popup.setOnMenuItemClickListener(new MultiTypeCallback(onPrimaryAction, 23, onSecondaryAction));

      // Show the popup anchored to the clicked view unless it is already showing; without an
      // anchor view the popup cannot be shown, so this throws.
      popup.show();
   }
}
