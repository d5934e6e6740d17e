package com.mintegral.msdk.video.js.bridge;

import com.mintegral.msdk.click.ClickManager;

/** The ad video page's side of the bridge, handed in by the player. */
public interface JsListener extends ClickManager.ClickListener {
    /**
     * Through ClickListener it also gets onClickHandled, so a ClickManager can report straight to
     * it.
     */
    void onInit();

    void setClickMode(boolean clickMode);

    void onEvent(int state, String data);

    void onResume();
}
