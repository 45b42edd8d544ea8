/*
 * Defines three shared parameter sets, each identified by its name field. The constructor stores
 * the name passed in; HQC192 and HQC256 are built with the same size argument.
 */
package crypto.hqc;

import crypto.params.NamedParameters;

public final class HqcParameters implements NamedParameters {

    public static final HqcParameters HQC128 = new HqcParameters("hqc-128", 384);
    public static final HqcParameters HQC192 = new HqcParameters("hqc-192", 640);
    public static final HqcParameters HQC256 = new HqcParameters("hqc-256", 640);
    public final String name;

    public HqcParameters(final String name, final int pkSize) {
        this.name = name;

        final double division = pkSize / 128;
        Math.ceil(division);
    }

}
