/*
 * Base for JWE algorithm filtering. It passes valid and invalid algorithm sets to its parent and
 * exposes one shared set of five JWEAlgorithm constants.
 */
package jose.algorithms;

import com.nimbusds.jose.JWEAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

abstract public class JweAlgorithmSet extends AgencyNoticeModel {

    public static final Set jweAlgorithms;

    static {
        Set preferredOrder = TravelTokenListProgressContent.supported;

        Set set = new LinkedHashSet();

        set.add(JWEAlgorithm.Y);
        set.add(JWEAlgorithm.Z);
        set.add(JWEAlgorithm.o0);
        set.add(JWEAlgorithm.p0);
        set.add(JWEAlgorithm.q0);

        // LinkedHashSet keeps insertion order, and the unmodifiable wrapper rejects any change.
        jweAlgorithms = Collections.unmodifiableSet(set);
    }

    public JweAlgorithmSet(Set validAlgorithms, Set invalidAlgorithms) {
        super(validAlgorithms, invalidAlgorithms);
    }
}
