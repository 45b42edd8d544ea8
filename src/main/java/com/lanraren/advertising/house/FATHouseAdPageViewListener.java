package com.lanraren.advertising.house;

/** Told when a house ad page has faded in or out, or was tapped. */
public interface FATHouseAdPageViewListener {
    void pageDidTransitionIn(FATHouseAdPageView pageView);

    void pageDidTransitionOut(FATHouseAdPageView pageView);

    void pageWasTapped(FATHouseAdPageView pageView);
}
