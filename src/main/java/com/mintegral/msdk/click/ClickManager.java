/*
 * Opens a campaign's click URL in whatever app handles ACTION_VIEW, then tells the optional
 * listener which URL was opened.
 */
package com.mintegral.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mintegral.msdk.base.entity.CampaignEx;

/** Opens the click URLs of one ad unit's campaigns. */
public class ClickManager {
    private final Context context;
    private ClickListener clickListener;

    public ClickManager(Context context, String unitId) {
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void handleClick(CampaignEx campaign) {
        String url = campaign.getClickURL();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity throws unless the intent
        // asks for a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The listener hears of the click only after startActivity returns; if no app handles the
        // URL, startActivity throws and the listener hears nothing.
        if (clickListener != null) {
            clickListener.onClickHandled(campaign, url);
        }
    }

    public interface ClickListener {
        void onClickHandled(CampaignEx campaign, String url);
    }
}
