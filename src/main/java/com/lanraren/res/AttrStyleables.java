package com.lanraren.res;

import com.lanraren.buscheckeruklite.R;

/**
 * The attribute sets the custom views of com.lanraren.widgets read, in the order of their indices
 * (res/values/lanraren_attrs.xml).
 */
public class AttrStyleables {
    /** 0 line colour, 1 dashed. */
    public static final int[] VerticalTravelLine = R.styleable.lanraren_VerticalTravelLine;
    /** 0 icon drawable, 1 shadow offset. */
    public static final int[] PlacePointEnhancedIcon = R.styleable.lanraren_PlacePointEnhancedIcon;
    /** 0 circle colour, 1 overlay drawable, 2 overlay fill percent. */
    public static final int[] PlacePointTypeIndicatorView = R.styleable.lanraren_PlacePointTypeIndicatorView;
}
