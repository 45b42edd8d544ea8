package com.lanraren.advertising.data;

import java.util.ArrayList;
import java.util.List;

/** The ads an ad fragment may show, in order. */
public class FATAdBundle {
    public List<FATAdDefinition> ads = new ArrayList<>();
}
