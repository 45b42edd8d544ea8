/*
 * Fills three static lookup tables once, during class initialisation, and exposes them as public,
 * mutable, raw-typed HashMaps. Two of them map an Integer key to a set of Integers. The third maps
 * a MIME type string to a map from C.q_2 constants to Integer values. No other code in this class
 * reads or changes the tables, so callers see what the static block stored unless they modify the
 * maps themselves.
 */
package media.codec;

import C.q_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public abstract class CodecCapabilityTable {
    /**
     * Keyed by the four video MIME strings stored at the end of the static block; a lookup for any
     * other type returns null.
     */
    public static final HashMap codecCapabilities;
    /**
     * Holds three entries: 8 maps to {8}, 10 to {10}, and 0 to {8, 10}.
     */
    public static final HashMap levelSupport;
    /**
     * Holds seven entries, keyed 0 to 6: 0 maps to {0,1,2,3,4} and 2 to {1,2,3,4}, while 1, 3, 4,
     * 5 and 6 each map to a single value (0, 1, 2, 3 and 4 respectively).
     */
    public static final HashMap profileLevels;

    static {
        levelSupport = new HashMap<>();
        profileLevels = new HashMap<>();
        codecCapabilities = new HashMap<>();
        Integer l3 = 8;
        Integer l2 = 10;
        // Each entry gets its own HashSet, so changing one set leaves the others unchanged.
        CodecCapabilityTable.levelSupport.put(l3, new HashSet<>(Collections.singletonList(l3)));
        CodecCapabilityTable.levelSupport.put(l2, new HashSet<>(Collections.singletonList(l2)));
        Integer l1 = 0;
        CodecCapabilityTable.levelSupport.put(l1, new HashSet<>(Arrays.asList(l3, l2)));
        HashSet<Integer> levels0 = new HashSet<>(Arrays.asList(new Integer[]{l1, 1, 2, 3, 4}));
        CodecCapabilityTable.profileLevels.put(l1, levels0);
        Integer l5 = 1;
        levels0 = new HashSet<>(Collections.singletonList(l1));
        CodecCapabilityTable.profileLevels.put(l5, levels0);
        Integer l4 = 2;
        levels0 = new HashSet<>(Arrays.asList(new Integer[]{l5, l4, 3, 4}));
        CodecCapabilityTable.profileLevels.put(l4, levels0);
        Integer l7 = 3;
        levels0 = new HashSet<>(Collections.singletonList(l5));
        CodecCapabilityTable.profileLevels.put(l7, levels0);
        Integer l6 = 4;
        levels0 = new HashSet<>(Collections.singletonList(l4));
        CodecCapabilityTable.profileLevels.put(l6, levels0);
        Integer l8 = 5;
        levels0 = new HashSet<>(Collections.singletonList(l7));
        CodecCapabilityTable.profileLevels.put(l8, levels0);
        Integer l9 = 6;
        levels0 = new HashSet<>(Collections.singletonList(l6));
        CodecCapabilityTable.profileLevels.put(l9, levels0);
        HashMap<Integer, Integer> levels = new HashMap<>();
        levels.put(l1, l5);
        levels.put(l5, l7);
        levels.put(l4, l6);
        levels.put(l7, l8);
        levels.put(l6, l9);
        HashMap<q_2, Integer> hevc = new HashMap<>();
        hevc.put(q_2.d, l5);
        hevc.put(q_2.e, l4);
        Integer l10 = 4096;
        hevc.put(q_2.f, l10);
        Integer l11 = 8192;
        hevc.put(q_2.g, l11);
        HashMap<q_2, Integer> av01 = new HashMap<>();
        av01.put(q_2.d, l5);
        av01.put(q_2.e, l4);
        av01.put(q_2.f, l10);
        av01.put(q_2.g, l11);
        HashMap<q_2, Integer> vp9 = new HashMap<>();
        vp9.put(q_2.d, l5);
        vp9.put(q_2.e, l6);
        vp9.put(q_2.f, l10);
        // The vp9 map shares the d and f values with hevc and av01, which are identical to each
        // other, but stores 4 under e and 16384 under g, where those two hold 2 and 8192.
        vp9.put(q_2.g, 16384);
        HashMap<q_2, Integer> dolbyVisionLevels = new HashMap<>();
        dolbyVisionLevels.put(q_2.h, 256);
        dolbyVisionLevels.put(q_2.i, 512);
        CodecCapabilityTable.codecCapabilities.put("video/hevc", hevc);
        CodecCapabilityTable.codecCapabilities.put("video/av01", av01);
        CodecCapabilityTable.codecCapabilities.put("video/x-vnd.on2.vp9", vp9);
        CodecCapabilityTable.codecCapabilities.put("video/dolby-vision", dolbyVisionLevels);
    }
}
