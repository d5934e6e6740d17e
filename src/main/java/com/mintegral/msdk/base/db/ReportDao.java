/*
 * Turns an EventReport into a content-values row and inserts it into the event report table
 * through the helper's writable database.
 */
package com.mintegral.msdk.base.db;

import android.content.ContentValues;

import com.mintegral.msdk.base.entity.EventReport;

/** Writes event report rows. */
public final class ReportDao {
    private static ReportDao instance;
    private final DatabaseHelper helper;

    private ReportDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static synchronized ReportDao getInstance(DatabaseHelper helper) {
        // Cached per helper: a new DatabaseHelper, such as one made after an application change,
        // gets a fresh DAO instead of one bound to the old database.
        if (instance == null || instance.helper != helper) {
            instance = new ReportDao(helper);
        }
        return instance;
    }

    public long insert(EventReport report) {
        ContentValues values = new ContentValues();
        values.put("key", report.key);
        values.put("event", report.event);
        values.put("template", report.template);
        values.put("layout", report.layout);
        values.put("unit_id", report.unitId);
        values.put("campaign_id", report.campaignId);
        values.put("network_type", report.networkType);
        values.put("network_type_name", report.networkTypeName);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return helper.getWritableDatabase().insert(DatabaseHelper.TABLE_REPORT, null, values);
    }
}
