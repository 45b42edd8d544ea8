/*
 * Holds five public static int arrays grouped by name; the class is abstract with only static
 * fields, so the arrays are read directly, and 16842960 appears in both mainAttrs and textAttrs.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int[] mainAttrs = new int[]{16842960, 2130969020, 2130969082, 2130969097, 2130969315, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969704};
    public static final int[] groupAttrs = new int[]{16842755, 16843245, 2130968649, 2130969585};
    public static final int[] buttonAttrs = new int[]{16844014, 2130968578, 2130969503, 2130970058};
    public static final int[] iconAttrs = new int[]{2130969819};
    public static final int[] textAttrs = new int[]{16842753, 16842960, 2130969710};
}
