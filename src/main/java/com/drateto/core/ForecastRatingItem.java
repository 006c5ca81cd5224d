package com.drateto.core;

/**
 * One analyst rating of a forecast-rating list (F10).
 */
public class ForecastRatingItem implements com.drateto.core.util.SseSerializable {
    public String chinameAbbr;
    public String writingDate;
    public String lastInvestore;
    public String investcore;
}
