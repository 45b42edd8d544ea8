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

    /** What tapping the ad opens: a product's purchase screen, or a web page. */
    public enum TargetType {
        InAppBilling,
        WebLink
    }

    public TargetType targetType;
    /** The product's billing key (InAppBilling) or the page's URL (WebLink). */
    public String target;
    /** The purchase screen's hero image (a drawable id). */
    public int billingImageResourceID;
}
