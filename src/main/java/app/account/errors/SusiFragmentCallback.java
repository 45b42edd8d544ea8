/*
 * Opens a legal page when the sign-in or create-password screen reports a tapped link as an index.
 * The kind picks the fragment type behind the weak reference: 0 means CreatePasswordFragment and
 * any other value means SignInFragment. Both branches behave alike. They hide the keyboard, then
 * open the terms URL for index 0 or the privacy policy URL for index 1, through the fragment's
 * openUrlService and context, and return Unit in every case.
 */
package app.account.errors;

import app.config2.ClientConfigSource;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

import tickets.TicketRepository;

import app.settings.AppSettingsProvider;

import travel.ticketless.app.activities.susi.common.createPassword.CreatePasswordFragment;
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment;

import app.util2.UrlHelper;
import app.util2.ViewUtils;

public final class SusiFragmentCallback implements Function1 {
    public final int kind;
    /**
     * Held weakly so the callback does not keep a destroyed fragment reachable; once the reference
     * is cleared, invoke does nothing.
     */
    public final WeakReference fragmentRef;

    public SusiFragmentCallback(WeakReference weakReference, int kind) {
        this.kind = kind;
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        Reference reference = this.fragmentRef;
        // The argument must be an Integer; null or any other type throws here before any fragment
        // is read.
        int intValue = (Integer) obj;
        switch (this.kind) {
            case 0:
                {
                    CreatePasswordFragment fragment = (CreatePasswordFragment) reference.get();
                    if (fragment != null) {
                        ViewUtils.hideFragmentKeyboard(fragment);
                        TicketRepository openUrlService = fragment.openUrlService;
                        AppSettingsProvider configManager = fragment.configManager;
                        // Indices other than 0 and 1 only hide the keyboard.
                        if (intValue != 0) {
                            if (intValue == 1) {
                                // The settings provider is cast to ClientConfigSource to reach the
                                // client URLs, so it must be one.
                                UrlHelper.openUrl(openUrlService, ((ClientConfigSource) configManager).getClient().getPrivacyPolicyUrl(), fragment.getContext());
                            }
                        } else {
                            UrlHelper.openUrl(openUrlService, ((ClientConfigSource) configManager).getClient().getTermsUrl(), fragment.getContext());
                        }
                    }
                    return unitValue;
                }
            default:
                {
                    SignInFragment fragment = (SignInFragment) reference.get();
                    if (fragment != null) {
                        ViewUtils.hideFragmentKeyboard(fragment);
                        TicketRepository openUrlService = fragment.openUrlService;
                        AppSettingsProvider configManager = fragment.configManager;
                        if (intValue != 0) {
                            if (intValue == 1) {
                                UrlHelper.openUrl(openUrlService, ((ClientConfigSource) configManager).getClient().getPrivacyPolicyUrl(), fragment.getContext());
                            }
                        } else {
                            UrlHelper.openUrl(openUrlService, ((ClientConfigSource) configManager).getClient().getTermsUrl(), fragment.getContext());
                        }
                    }
                    return unitValue;
                }
        }
    }
}
