// Stand-in for the KS ad SDK (com.kwad.sdk, not served by any registry): only the members the app calls.
package com.kwad.sdk.export.config;

public class KSAdVideoPlayConfig {
    public boolean videoSoundEnable;
    public boolean dataFlowAutoStart;

    public static class Builder {
        private final KSAdVideoPlayConfig config = new KSAdVideoPlayConfig();

        public Builder setVideoSoundEnable(boolean value) {
            config.videoSoundEnable = value;
            return this;
        }

        public Builder setDataFlowAutoStart(boolean value) {
            config.dataFlowAutoStart = value;
            return this;
        }

        public KSAdVideoPlayConfig build() {
            return config;
        }
    }
}
