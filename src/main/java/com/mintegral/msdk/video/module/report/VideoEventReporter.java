/*
 * Records a campaign click as one event report row in the SDK database, tagged with the current
 * network type and its name.
 */
package com.mintegral.msdk.video.module.report;

import android.content.Context;

import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.ReportDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.EventReport;
import com.mintegral.msdk.base.utils.DeviceUtils;

public final class VideoEventReporter {
    private VideoEventReporter() {
    }

    /** Writes one "click" row for the campaign. */
    public static void reportClick(Context context, CampaignEx campaign) {
        // This is -1 when there is no active network, and the type name lookup then gives "".
        int networkType = DeviceUtils.getNetworkType(context);
        // Key and event are both "click", and template and layout are "-1"; a campaign without a
        // unit id gives an empty unit id.
        EventReport report = new EventReport("click", "click", "-1", "-1", campaign.getCampaignUnitId(),
                campaign.getId(), networkType, DeviceUtils.getNetworkTypeName(context, networkType));
        ReportDao.getInstance(DatabaseHelper.getInstance(context)).insert(report);
    }
}
