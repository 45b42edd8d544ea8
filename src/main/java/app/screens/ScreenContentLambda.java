/*
 * One Function2 class serves as the restart body for twelve different composable calls, selected
 * by kind. Constructors park up to four arguments in untyped slots along with the caller's changed
 * flags. invoke casts each slot back to the type the chosen composable expects and calls it with
 * the Composer it receives. Slot order differs per kind, so a constructor call and its case must
 * agree on which slot holds which argument.
 */
package app.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.input.KeyEventDispatchUtils;

import app.compose.ui.IconSizeSpec;

import androidx.compose.ui.Modifier;

import app.util2.FavouriteUiKt;

import app.alerts.ui.ActionButtonsKt;
import app.alerts.ui.ChoiceButtons;
import app.alerts.ui.ImageWithLoading;
import app.alerts.ui.RouteCards;
import app.alerts.ui.SettingsComposables;

import app.checkout2.SmartcardAddressActions;
import app.checkout2.SmartcardAddressViewModel;

import app.map.layers.MenuViewState;

import app.purchase.smartcard.SmartcardNameEntryViewModel;
import app.purchase.smartcard.SmartcardNameRepository;

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel;
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel;
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel;
import co.zenbevo.android.lib.trips.models.PassengerTripRouteModel;

import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.TextFieldController;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import scaling.ContentScaleMode;

import settings.Section;

import travel.ticketless.app.activities.purchase.smartcardAddressEntry.composable.SmartcardAddressEntryKt;
import travel.ticketless.app.activities.purchase.smartcardNameEntry.composable.SmartcardNameEntryViewKt;

import app.formatters.MoneyModelFormatter;

import kotlin.Unit;

public final class ScreenContentLambda implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final Object third;
    public final Object fourth;
    /**
     * Compose changed flags captured when the lambda was built; most cases set the low bit and
     * pass them through updateChangedFlags, while kinds 7 and 8 hand them over unchanged.
     */
    public final int changed;
    /**
     * Selects the switch case in invoke: 0 through 10 each have their own case, and any other
     * value takes the default branch.
     */
    public final int kind;

    /**
     * Fixes kind 6; the favourite goes into fourth and the two callbacks into secondary and third,
     * matching what case 6 reads back.
     */
    public ScreenContentLambda(final Modifier modifier, final FavouriteItemModel favourite, final Function0 onTap, final Function0 onLongPress, final int changed) {
        this.kind = 6;
        this.primary = modifier;
        this.fourth = favourite;
        this.secondary = onTap;
        this.third = onLongPress;
        this.changed = changed;
    }

    /**
     * Fixes kind 7 with the controller in primary, the sign-up callback in secondary, the text
     * controller in third and the screen state in fourth, the layout case 7 expects.
     */
    public ScreenContentLambda(final PhoneNumberController controller, final TextFieldController textController, final SignUpScreenState state, final Function0 onSignUp, final int changed) {
        this.kind = 7;
        this.primary = controller;
        this.third = textController;
        this.fourth = state;
        this.secondary = onSignUp;
        this.changed = changed;
    }

    /**
     * General form for the other kinds; the caller supplies kind as the last argument and must
     * place arguments in the slots its case casts, or invoke fails with ClassCastException.
     */
    public ScreenContentLambda(final Object primary, final Object secondary, final Object third, final Object fourth, final int changed, final int i) {
        this.kind = i;
        this.primary = primary;
        this.secondary = secondary;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final int kind = this.kind;
        // Each kind renders a different composable from the stored arguments
        switch (kind) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                // The Composer's int is unboxed but unused here; only kinds 7 and 8 forward it.
                final int intValue = (int) changedArg;
                // Setting bit 0 before updateChangedFlags follows the pattern Compose uses when
                // re-running a restartable composable from its saved changed value; for example, a
                // changed value of 4 becomes 5.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // Kind 0: primary is the menu state, and secondary through fourth are three
                // no-argument callbacks.
                ActionButtonsKt.ActionButtons((MenuViewState) primary, (Function0) secondary, (Function0) third, (Function0) fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // Kind 1: a settings section with one two-argument function slot and two
                // one-argument function slots.
                SettingsComposables.SettingSection((Section) primary, (Function2) secondary, (Function1) third, (Function1) fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // Kind 2: primary must be an Integer and secondary and third Strings; a null
                // primary reaches the composable as null rather than failing the cast.
                ChoiceButtons.ChoiceButtonRow((Integer) primary, (String) secondary, (String) third, (Function1) fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer = (Composer) composerArg;
                final int intValue = (int) changedArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final String url = (String) primary;
                final ContentScaleMode contentScale = (ContentScaleMode) third;
                final String label = (String) fourth;
                // Kind 3 reads the image address from primary, the Modifier from secondary, the
                // scale mode from third and the label from fourth.
                ImageWithLoading.ImageWithLoadingContent(url, (Modifier) secondary, contentScale, label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final IconSizeSpec scale = (IconSizeSpec) third;
                final Boolean transitOnly = (Boolean) fourth;
                // Kinds 4 and 5 share a slot layout and differ only in the route model in
                // secondary and the card they draw.
                RouteCards.TransitRouteCard((Modifier) primary, (TransitRouteModel) secondary, scale, transitOnly, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final IconSizeSpec scale = (IconSizeSpec) third;
                final Boolean transitOnly = (Boolean) fourth;
                RouteCards.PassengerTripRouteCard((Modifier) primary, (PassengerTripRouteModel) secondary, scale, transitOnly, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                final Composer composer = (Composer) composerArg;
                final int intValue = (int) changedArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final FavouriteItemModel favourite = (FavouriteItemModel) fourth;
                final Function0 onTap = (Function0) secondary;
                final Function0 onLongPress = (Function0) third;
                FavouriteUiKt.FavouriteItemCard((Modifier) primary, favourite, onTap, onLongPress, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                final Composer composer = (Composer) composerArg;
                final int intValue = (int) changedArg;
                // Kinds 7 and 8 pass the raw changed value and the Composer's int straight on, and
                // return whatever the called function returns instead of Unit.
                return SignUpScreenKt.e((PhoneNumberController) primary, (TextFieldController) third, (SignUpScreenState) fourth, (Function0) secondary, this.changed, composer, intValue);
            }
            case 8: {
                final Composer composer = (Composer) composerArg;
                final int intValue = (int) changedArg;
                // Kind 8 expects four Strings, one per slot.
                return BacsMandateConfirmationFormKt.i((String) primary, (String) secondary, (String) third, (String) fourth, this.changed, composer, intValue);
            }
            case 9: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final SmartcardProductModel product = (SmartcardProductModel) third;
                final String correlationId = (String) fourth;
                // Kinds 9 and 10 share a layout: view model, then actions or repository, then
                // product, then a string identifier in fourth.
                SmartcardAddressEntryKt.SmartcardAddressEntryView((SmartcardAddressViewModel) primary, (SmartcardAddressActions) secondary, product, correlationId, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final SmartcardProductModel product = (SmartcardProductModel) third;
                final String correlationId = (String) fourth;
                SmartcardNameEntryViewKt.SmartcardNameEntryView((SmartcardNameEntryViewModel) primary, (SmartcardNameRepository) secondary, product, correlationId, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final MoneyModelFormatter itemData = (MoneyModelFormatter) third;
                final Function1 onSelected = (Function1) fourth;
                // Any kind not listed above ends here, so an unexpected kind surfaces as a cast
                // failure on these slot types.
                KeyEventDispatchUtils.DrawSelectableItem((Modifier) primary, (Pair) secondary, itemData, onSelected, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
