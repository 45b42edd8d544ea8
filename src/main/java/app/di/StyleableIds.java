/*
 * Holds fixed int arrays of resource identifiers, one array per named group, for code that reads
 * attributes by their position in an array. Nothing here computes or changes the values.
 */
package app.di;

/**
 * Abstract and made only of static fields, so it is used through those fields and never needs an
 * instance.
 */
public abstract class StyleableIds {
    public static final int[] singleAttrIds = {2130968959};
    public static final int[] androidAttrIds = {16842901};
    public static final int[] buttonAttrIds = {2130968748, 2130969088, 2130969092, 2130969096};
    public static final int[] cardAttrIds = {2130969648, 2130969649, 2130969650, 2130969651};
    public static final int[] chipAttrIds = {2130969268, 2130969269, 2130969273, 2130969298};
    public static final int[] tabAttrIds = {2130969271, 2130969722};
    public static final int[] shapeAttrIds = {2130970016};
    public static final int[] switchAttrIds = {2130969258, 2130969653};
    public static final int[] badgeAttrIds = {2130968613, 2130969022, 2130970004};
    public static final int[] sliderAttrIds = {2130969711, 2130969712, 2130969713, 2130969714, 2130969715};
    /**
     * An index into this array selects the id in that slot, so inserting or reordering any of its
     * eleven entries shifts what every later index reads.
     */
    public static final int[] viewAttrIds = {16842766, 2130968665, 2130969021, 2130969026, 2130969069, 2130969070, 2130969220, 2130969224, 2130969596, 2130969597, 2130969598};
    public static final int[] toolbarAttrIds = {2130969674, 2130969675, 2130969676, 2130969677};
    public static final int[] pairAttrIds = {2130969116, 2130969117};
}
