package com.mintegral.msdk.video.js.bridge;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.click.ClickManager;
import com.mintegral.msdk.setting.UnitSetting;

/**
 * Base of the bridge between an ad video page and the app: holds what the player hands in and
 * answers every page call with a no-op that a bridge overrides.
 */
public abstract class VideoJsBaseBridge {
    protected String unitId;
    protected int playVideoMute;
    protected UnitSetting unitSetting;
    /**
     * Null until registerListener is called.
     */
    protected JsListener jsListener;
    protected boolean initialized;
    protected ClickManager clickManager;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPlayVideoMute(int playVideoMute) {
        this.playVideoMute = playVideoMute;
    }

    public void setUnitSetting(UnitSetting unitSetting) {
        this.unitSetting = unitSetting;
    }

    /**
     * A later call replaces the listener.
     */
    public void registerListener(JsListener listener) {
        this.jsListener = listener;
    }

    /**
     * The payload the page starts with, as JSON text.
     */
    public abstract String buildAdJson();

    /**
     * Each page call below does nothing here, so a subclass that does not override one drops it.
     */
    public void onPlayEvent(int state, String data) {
    }

    public void forwardEvent(int state, String data) {
    }

    public void reportEvent(int state, String data) {
    }

    public void onResume() {
    }

    public void onClose() {
    }

    /** Stands in for a listener and forwards every call to it. */
    public static class ListenerWrapper implements JsListener {
        private final JsListener listener;

        /**
         * Every call goes straight to listener, so a null listener fails at the first call.
         */
        public ListenerWrapper(VideoJsBaseBridge bridge, JsListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInit() {
            listener.onInit();
        }

        @Override
        public void setClickMode(boolean clickMode) {
            listener.setClickMode(clickMode);
        }

        @Override
        public void onEvent(int state, String data) {
            listener.onEvent(state, data);
        }

        @Override
        public void onResume() {
            listener.onResume();
        }

        @Override
        public void onClickHandled(CampaignEx campaign, String url) {
            listener.onClickHandled(campaign, url);
        }
    }
}
