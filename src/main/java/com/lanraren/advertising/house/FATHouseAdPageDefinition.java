package com.lanraren.advertising.house;

/** One page of a house ad: its texts, colours, image and timings. */
public class FATHouseAdPageDefinition {
    public String mainText;
    public String subText;
    public String backgroundColor;
    public String mainTextColor;
    public String subTextColor;
    public int imageResourceID;
    /** Fade-in (and fade-out) time of the page. */
    public long transitionInMS = 500;
    /** How long the page stays shown before it fades out. */
    public long displayDurationMS = 5000;

    /** The wait after the fade-out starts before the next page comes in: the fade time. */
    public long getTransitionOutDurationBeforeNextSlide() {
        return transitionInMS;
    }
}
