/*
 * Base for JWS algorithm filtering. It forwards its filter requirements to JwsAlgorithmBase and
 * exposes one shared set of six JWSAlgorithm constants.
 */
package jose.algorithms;

import jws.JwsAlgorithmBase;

import com.nimbusds.jose.JWSAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

abstract public class JwsAlgorithmSet extends JwsAlgorithmBase {
    public static final Set jwsAlgorithms;

    static {
        Set set = new LinkedHashSet();
        set.add(JWSAlgorithm.p0);
        set.add(JWSAlgorithm.q0);
        set.add(JWSAlgorithm.r0);
        set.add(JWSAlgorithm.w0);
        set.add(JWSAlgorithm.x0);
        set.add(JWSAlgorithm.y0);
        // A read-only view that keeps the insertion order of the LinkedHashSet.
        jwsAlgorithms = Collections.unmodifiableSet(set);
    }

    public JwsAlgorithmSet(Set filterRequirements) {
        super(filterRequirements);
    }
}
