/*
 * Interface for receiving the CheckoutListItem that was selected.
 */
package app.billing;

public interface CheckoutItemListener {
    void onItemSelected(CheckoutListItem inputVar);
}
