package adevents

/** Loads ads for its owner; [listener] hears of failures. */
class AdLoader(var listener: AdLoadListener?)
