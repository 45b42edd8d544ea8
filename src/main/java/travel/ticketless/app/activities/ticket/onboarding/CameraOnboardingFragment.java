/*
 * A fragment whose only behavior is inflating the fragment_onboarding_camera layout through
 * Fragment's layout constructor.
 */
package travel.ticketless.app.activities.ticket.onboarding;

import androidx.fragment.app.Fragment;

import travel.ticketless.app.R;

public final class CameraOnboardingFragment extends Fragment {
    public CameraOnboardingFragment() {
        super(R.layout.fragment_onboarding_camera);
    }
}
