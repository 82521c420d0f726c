/*
 * Holds a server reply's status and content, filled either directly or from a JSON object, and
 * tests the status against the success code. Parsing a reply can also overwrite class-wide bid
 * values that every instance shares.
 */
package com.zalnorio.gcm;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response.java
 * <p>
 * response format
 * {"status": statuscode, "content": "message"}
 * status codes: 'success', 'failure'
 */
public class Response implements Serializable {

    /**
     * Static, so each parse that finds zone_min_bid overwrites these for all instances, parses
     * without it leave them unchanged, and serialization skips them.
     */
    public static double zoneMinBid;
    public static double geoZoneMinBid;
    public static double maxBid;

    public static boolean isGeoZone;

    public final static String SUCCESS_STATUS_CODE = "success";
    public final static String FAILURE_STATUS_CODE = "failure";

    private String status;
    private String content;

    public Response() {
    }

    public Response(String status, String message) {
        this.status = status;
        this.content = message;
    }

    public Response(JSONObject json) throws JSONException {
        status = json.getString("status");
        // Any object with two or more keys must carry a content string, or getString throws
        // JSONException.
        if (json.length() >= 2) {
            content = json.getString("content");
        }

        // Once zone_min_bid is present, max_bid and geo_option become required and missing ones
        // throw JSONException.
        if (json.has("zone_min_bid")) {
            zoneMinBid = json.getDouble("zone_min_bid");
            maxBid = json.getDouble("max_bid");
            isGeoZone = json.getInt("geo_option") == 1;

            // When geo_option is not 1, geoZoneMinBid keeps whatever value an earlier parse left.
            if (isGeoZone) {
                geoZoneMinBid = json.getDouble("geo_zone_min_bid");
            }
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Exact, case-sensitive match: failure or any other text gives false, and a null status from
     * the no-argument constructor throws NullPointerException.
     */
    public boolean isSuccess() {
        return status.equals(SUCCESS_STATUS_CODE);
    }

}
