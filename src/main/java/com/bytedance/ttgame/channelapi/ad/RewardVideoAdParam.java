/*
 * Holds a user id and a custom data string for a reward video ad. It is built through the nested
 * Builder because the constructor is private, and its setters still allow changes after build.
 */
package com.bytedance.ttgame.channelapi.ad;

public class RewardVideoAdParam {
    private String userId;

    private String customData;

    /**
     * Copies the builder's values once, so later builder calls do not change an already built
     * object; unset builder fields stay null.
     */
    private RewardVideoAdParam(Builder builder) {
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes.
        return "RewardVideoAdParam{" +
                "userId='" + userId + '\'' +
                ", customData='" + customData + '\'' +
                '}';
    }

    public static class Builder {
        private String userId;
        private String customData;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder customData(String customData) {
            this.customData = customData;
            return this;
        }

        public RewardVideoAdParam build() {
            return new RewardVideoAdParam(this);
        }
    }
}
