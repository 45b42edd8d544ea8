package com.lanraren.advertising.data;

import com.lanraren.advertising.house.FATHouseAdDefinition;

/** An internal ad: the house ad it shows. */
public class FATInternalAdDefinition extends FATAdDefinition {
    public FATHouseAdDefinition houseAdDefinition;
}
