package com.lanraren.advertising.house;

import java.util.ArrayList;
import java.util.List;

/** A house ad: its pages, shown in turn, and whether they start again after the last one. */
public class FATHouseAdDefinition {
    public List<FATHouseAdPageDefinition> pages = new ArrayList<>();
    public boolean shouldLoop;

    public int getNumberOfPages() {
        return pages == null ? 0 : pages.size();
    }
}
