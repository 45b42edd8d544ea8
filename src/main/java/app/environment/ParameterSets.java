/*
 * Defines a fixed table of 36 named parameter sets, each pairing a numeric encoding id with a
 * ParameterSpec, and indexes them by id in byId. PrivateKey2 and PublicKey2 keep a ParameterSets
 * as their key. They write encodingId into a four-byte prefix of their encodings, and PublicKey2
 * reads params.size to split the public-key bytes. byId maps an id back to its set and is filled
 * once, in the static block, when the class is first initialised.
 */
package app.environment;

import java.util.HashMap;

public final class ParameterSets {
    /**
     * Specs repeat across sets: ParamSet010101 and ParamSet010102 both use (16, 1), so only the id
     * tells such sets apart.
     */
    public final ParameterSpec params;
    // Four-byte id written in front of encoded keys
    public final Integer encodingId;
    /**
     * Each id in hex matches the digits in its constant's name. For example, 65793 is 0x010101 and
     * 131329 is 0x020101, so the id steps by 65536 per group, by 256 per subgroup and by 1 per
     * entry.
     */
    public static final ParameterSets ParamSet010101 = new ParameterSets(65793, new ParameterSpec(16, 1));
    public static final ParameterSets ParamSet010102 = new ParameterSets(65794, new ParameterSpec(16, 1));
    public static final ParameterSets ParamSet010103 = new ParameterSets(65795, new ParameterSpec(24, 1));
    public static final ParameterSets ParamSet010104 = new ParameterSets(65796, new ParameterSpec(24, 1));
    public static final ParameterSets ParamSet010105 = new ParameterSets(65797, new ParameterSpec(32, 1));
    public static final ParameterSets ParamSet010106 = new ParameterSets(65798, new ParameterSpec(32, 1));
    /**
     * The 0102 subgroup repeats the 0101 specs exactly, with ids 256 higher, for example 66049
     * against 65793.
     */
    public static final ParameterSets ParamSet010201 = new ParameterSets(66049, new ParameterSpec(16, 1));
    public static final ParameterSets ParamSet010202 = new ParameterSets(66050, new ParameterSpec(16, 1));
    public static final ParameterSets ParamSet010203 = new ParameterSets(66051, new ParameterSpec(24, 1));
    public static final ParameterSets ParamSet010204 = new ParameterSets(66052, new ParameterSpec(24, 1));
    public static final ParameterSets ParamSet010205 = new ParameterSets(66053, new ParameterSpec(32, 1));
    public static final ParameterSets ParamSet010206 = new ParameterSets(66054, new ParameterSpec(32, 1));
    /**
     * Every spec in group 02 has 2 as its second value, while group 01 uses 1 and group 03 uses 0;
     * first values run 16, 16, 24, 24, 32, 32 in each subgroup.
     */
    public static final ParameterSets ParamSet020101 = new ParameterSets(131329, new ParameterSpec(16, 2));
    public static final ParameterSets ParamSet020102 = new ParameterSets(131330, new ParameterSpec(16, 2));
    public static final ParameterSets ParamSet020103 = new ParameterSets(131331, new ParameterSpec(24, 2));
    public static final ParameterSets ParamSet020104 = new ParameterSets(131332, new ParameterSpec(24, 2));
    public static final ParameterSets ParamSet020105 = new ParameterSets(131333, new ParameterSpec(32, 2));
    public static final ParameterSets ParamSet020106 = new ParameterSets(131334, new ParameterSpec(32, 2));
    public static final ParameterSets ParamSet020201 = new ParameterSets(131585, new ParameterSpec(16, 2));
    public static final ParameterSets ParamSet020202 = new ParameterSets(131586, new ParameterSpec(16, 2));
    public static final ParameterSets ParamSet020203 = new ParameterSets(131587, new ParameterSpec(24, 2));
    public static final ParameterSets ParamSet020204 = new ParameterSets(131588, new ParameterSpec(24, 2));
    public static final ParameterSets ParamSet020205 = new ParameterSets(131589, new ParameterSpec(32, 2));
    public static final ParameterSets ParamSet020206 = new ParameterSets(131590, new ParameterSpec(32, 2));
    /**
     * Group 03 ids start at 196865, which is 3 × 65536 + 256 + 1.
     */
    public static final ParameterSets ParamSet030101 = new ParameterSets(196865, new ParameterSpec(16, 0));
    public static final ParameterSets ParamSet030102 = new ParameterSets(196866, new ParameterSpec(16, 0));
    public static final ParameterSets ParamSet030103 = new ParameterSets(196867, new ParameterSpec(24, 0));
    public static final ParameterSets ParamSet030104 = new ParameterSets(196868, new ParameterSpec(24, 0));
    public static final ParameterSets ParamSet030105 = new ParameterSets(196869, new ParameterSpec(32, 0));
    public static final ParameterSets ParamSet030106 = new ParameterSets(196870, new ParameterSpec(32, 0));
    public static final ParameterSets ParamSet030201 = new ParameterSets(197121, new ParameterSpec(16, 0));
    public static final ParameterSets ParamSet030202 = new ParameterSets(197122, new ParameterSpec(16, 0));
    public static final ParameterSets ParamSet030203 = new ParameterSets(197123, new ParameterSpec(24, 0));
    public static final ParameterSets ParamSet030204 = new ParameterSets(197124, new ParameterSpec(24, 0));
    public static final ParameterSets ParamSet030205 = new ParameterSets(197125, new ParameterSpec(32, 0));
    public static final ParameterSets ParamSet030206 = new ParameterSets(197126, new ParameterSpec(32, 0));
    /**
     * Raw HashMap from Integer id to set. An int passed to get is autoboxed and matched by equals,
     * and an id not in the table gives null.
     */
    public static final HashMap byId = new HashMap<>();

    static {
        // Static initialisers run in textual order, so all the constants above already exist here.
        // A new constant must also be put here, or byId will not find it.
        byId.put(ParamSet010101.encodingId, ParamSet010101);
        byId.put(ParamSet010102.encodingId, ParamSet010102);
        byId.put(ParamSet010103.encodingId, ParamSet010103);
        byId.put(ParamSet010104.encodingId, ParamSet010104);
        byId.put(ParamSet010105.encodingId, ParamSet010105);
        byId.put(ParamSet010106.encodingId, ParamSet010106);
        byId.put(ParamSet010201.encodingId, ParamSet010201);
        byId.put(ParamSet010202.encodingId, ParamSet010202);
        byId.put(ParamSet010203.encodingId, ParamSet010203);
        byId.put(ParamSet010204.encodingId, ParamSet010204);
        byId.put(ParamSet010205.encodingId, ParamSet010205);
        byId.put(ParamSet010206.encodingId, ParamSet010206);
        byId.put(ParamSet020101.encodingId, ParamSet020101);
        byId.put(ParamSet020102.encodingId, ParamSet020102);
        byId.put(ParamSet020103.encodingId, ParamSet020103);
        byId.put(ParamSet020104.encodingId, ParamSet020104);
        byId.put(ParamSet020105.encodingId, ParamSet020105);
        byId.put(ParamSet020106.encodingId, ParamSet020106);
        byId.put(ParamSet020201.encodingId, ParamSet020201);
        byId.put(ParamSet020202.encodingId, ParamSet020202);
        byId.put(ParamSet020203.encodingId, ParamSet020203);
        byId.put(ParamSet020204.encodingId, ParamSet020204);
        byId.put(ParamSet020205.encodingId, ParamSet020205);
        byId.put(ParamSet020206.encodingId, ParamSet020206);
        byId.put(ParamSet030101.encodingId, ParamSet030101);
        byId.put(ParamSet030102.encodingId, ParamSet030102);
        byId.put(ParamSet030103.encodingId, ParamSet030103);
        byId.put(ParamSet030104.encodingId, ParamSet030104);
        byId.put(ParamSet030105.encodingId, ParamSet030105);
        byId.put(ParamSet030106.encodingId, ParamSet030106);
        byId.put(ParamSet030201.encodingId, ParamSet030201);
        byId.put(ParamSet030202.encodingId, ParamSet030202);
        byId.put(ParamSet030203.encodingId, ParamSet030203);
        byId.put(ParamSet030204.encodingId, ParamSet030204);
        byId.put(ParamSet030205.encodingId, ParamSet030205);
        byId.put(ParamSet030206.encodingId, ParamSet030206);
    }

    /**
     * The constructor is public, so sets outside this table can be made, but they are never added
     * to byId.
     */
    public ParameterSets(Integer encodingId, ParameterSpec params) {
        this.encodingId = encodingId;
        this.params = params;
    }
}
