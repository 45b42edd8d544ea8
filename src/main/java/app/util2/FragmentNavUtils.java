/*
 * Locates the NavController serving a SelectNodeFragment by climbing its fragment ancestors and
 * falling back to the fragment's view; it also reads a product's validation type.
 */
package app.util2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import co.zenbevo.android.lib.models_common.products.Product;
import co.zenbevo.android.lib.models_common.products.ProductModel;
import co.zenbevo.android.lib.models_common.validation.ValidationType;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.common.SelectNodeFragment;

public abstract class FragmentNavUtils {
    public static final NavController findNavController(SelectNodeFragment fragment) {
        Fragment primaryNavFragment;
        Fragment current = fragment;

        // At each level the fragment itself is tested as a NavHostFragment before its parent
        // manager's primary navigation fragment; the loop ends when getParentFragment returns
        // null.
        while (current != null) {
            if (current instanceof NavHostFragment) {
                return ((NavHostFragment) current).getNavController();
            }
            primaryNavFragment = current.getParentFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavFragment instanceof NavHostFragment) {
                return ((NavHostFragment) primaryNavFragment).getNavController();
            }
            current = current.getParentFragment();

        }

        // Only reached when no ancestor matches; a fragment without a view then gets an
        // IllegalStateException.
        View view = fragment.getView();
        if (view != null) {
            return Navigation.findNavController(view);
        } else {
            throw new IllegalStateException("Fragment " + fragment + " does not have a NavController set");
        }
    }

    public static final ValidationType validationTypeOf(Product product) {
        ProductModel model = null;
        if (product instanceof ProductModel) {
            model = (ProductModel) product;
        }

        // Null for a null product or for any Product that is not a ProductModel.
        return model != null ? model.getValidationType() : null;
    }
}
