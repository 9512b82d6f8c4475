package com.ss.android.buzz;

/** A place (point of interest) that a nearby feed is about. */
public class PoiItem implements java.io.Serializable {
    private final String poiId;
    private final String poiName;

    public PoiItem(String poiId, String poiName) {
        this.poiId = poiId;
        this.poiName = poiName;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getPoiName() {
        return poiName;
    }
}
