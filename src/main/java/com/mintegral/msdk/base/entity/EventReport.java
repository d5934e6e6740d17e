/*
 * Immutable value for one event report row, whose fields ReportDao copies into the same-named
 * columns.
 */
package com.mintegral.msdk.base.entity;

/** One row of the event report table. */
public class EventReport {
    public final String key;
    public final String event;
    public final String template;
    public final String layout;
    public final String unitId;
    public final String campaignId;
    public final int networkType;
    public final String networkTypeName;

    /**
     * Arguments are positional: key, event, template, layout, unit id, campaign id, network type
     * and its name, so two strings passed in the wrong order still compile.
     */
    public EventReport(String key, String event, String template, String layout, String unitId,
                       String campaignId, int networkType, String networkTypeName) {
        this.key = key;
        this.event = event;
        this.template = template;
        this.layout = layout;
        this.unitId = unitId;
        this.campaignId = campaignId;
        this.networkType = networkType;
        this.networkTypeName = networkTypeName;
    }
}
