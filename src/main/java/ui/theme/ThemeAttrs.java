/*
 * Holds eighteen consecutive int values, from 2130969629 to 2130969646, in one public static
 * array.
 */
package ui.theme;

public abstract class ThemeAttrs {
    public final static int[] ids = {
            2130969629, 2130969630, 2130969631, 2130969632, 2130969633,
            2130969634, 2130969635, 2130969636, 2130969637, 2130969638,
            2130969639, 2130969640, 2130969641, 2130969642, 2130969643,
            2130969644, 2130969645, 2130969646
    };
}
