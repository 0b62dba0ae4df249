// Stand-in for the ad SDK's AdSlot (see TTAdSdk.java): the slot's code id, user and extra.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    final String codeId;
    final String userID;
    final String mediaExtra;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        userID = builder.userID;
        mediaExtra = builder.mediaExtra;
    }

    public static class Builder {
        private String codeId;
        private String userID;
        private String mediaExtra;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * The size is dropped here, as is the orientation below; the real builder keeps both in
         * the slot.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
