package app.billing;

import errors.ErrorMapperBase;

/**
 * Declares nothing beyond what ErrorMapperBase provides (the purchase error mapper is bound as it).
 */
public interface CheckoutDialogListener extends ErrorMapperBase {
}
