/*
 * Supplies the praise dialog library with its dependencies, all built from one IRatingConfig. Each
 * getter creates a new object per call: the network and local condition implementations, an app
 * config that wraps the same rating config, and a UI config that wraps the config's
 * defaultUIConfig. The optional config and optional depend are returned as null.
 * PraiseDialogUIConfig forwards every UI getter to the wrapped IRatingUIConfig, so anything a
 * rating UI config does not override comes from IRatingUIConfig's own implementations.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.praisedialoglib.depend.IPraiseDialogAppConfig;
import com.bytedance.praisedialoglib.depend.IPraiseDialogConfig;
import com.bytedance.praisedialoglib.depend.IPraiseDialogLocalConditionCfg;
import com.bytedance.praisedialoglib.depend.IPraiseDialogNetwork;
import com.bytedance.praisedialoglib.depend.IPraiseDialogOptionalConfig;
import com.bytedance.praisedialoglib.depend.IPraiseDialogOptionalDepend;
import com.bytedance.praisedialoglib.depend.IPraiseDialogUIConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

public class PraiseDialogConfigImpl implements IPraiseDialogConfig {

    private IRatingConfig mConfig;

    public PraiseDialogConfigImpl(IRatingConfig config) {
        mConfig = config;
    }

    @Override
    public IPraiseDialogNetwork getNetwork() {
        // A new instance is returned on every call; nothing is cached between calls.
        return new PraiseDialogNetworkImpl();
    }

    @Override
    public IPraiseDialogAppConfig getAppConfig() {
        // Shares the same rating config, so the app config's dialog mode, package name and
        // feedback handling agree with this object.
        return new PraiseDialogAppConfigImpl(mConfig);
    }

    @Override
    public IPraiseDialogUIConfig getUIConfig() {
        // RatingModule supplies a null UI config on its custom UI path, where
        // needShowDefaultDialog is false.
        IRatingUIConfig uiConfig = mConfig.defaultUIConfig();
        return new PraiseDialogUIConfig(uiConfig);
    }

    @Override
    public IPraiseDialogLocalConditionCfg getLocalConditionCfg() {
        return new PraiseDialogLocalConditionCfgImpl();
    }

    @Override
    public IPraiseDialogOptionalConfig getOptionalConfig() {
        // The library receives null for both optional members.
        return null;
    }

    @Override
    public IPraiseDialogOptionalDepend getOptionalDepend() {
        return null;
    }

    /**
     * Static, stateless apart from the wrapped config, and pure pass-through: each getter reads
     * the wrapped IRatingUIConfig at call time, so changes there show up on the next read.
     */
    public static class PraiseDialogUIConfig implements IPraiseDialogUIConfig {

        private IRatingUIConfig mUIConfig;

        public PraiseDialogUIConfig(IRatingUIConfig uiConfig) {
            mUIConfig = uiConfig;
        }

        @Override
        public int getMainBackgroundResId() {
            // Integer getters such as this one pass along whatever resource id or size the wrapped
            // config reports, unchanged.
            return mUIConfig.getMainBackgroundResId();
        }

        @Override
        public String getMainTitleString() {
            return mUIConfig.getMainTitleString();
        }

        @Override
        public String getMainTitleStrColor() {
            return mUIConfig.getMainTitleStrColor();
        }

        @Override
        public int getMainTitleStrSize() {
            return mUIConfig.getMainTitleStrSize();
        }

        @Override
        public String getSecondTitleString() {
            return mUIConfig.getSecondTitleString();
        }

        @Override
        public String getSecondTitleStrColor() {
            return mUIConfig.getSecondTitleStrColor();
        }

        @Override
        public int getSecondTitleStrSize() {
            return mUIConfig.getSecondTitleStrSize();
        }

        @Override
        public int getMiddleImageResId() {
            return mUIConfig.getMiddleImageResId();
        }

        @Override
        public int getMiddleImageStyle2ResId() {
            return mUIConfig.getMiddleImageStyle2ResId();
        }

        @Override
        public int getMiddleImageStyle3ResId() {
            return mUIConfig.getMiddleImageStyle3ResId();
        }

        @Override
        public String getPositiveBtnText() {
            // For RatingModule's RatingUIConfig, the button and title texts come from its JSON
            // config and may be empty strings.
            return mUIConfig.getPositiveBtnText();
        }

        @Override
        public String getPositiveBtnTextColor() {
            return mUIConfig.getPositiveBtnTextColor();
        }

        @Override
        public int getPositiveBtnResId() {
            return mUIConfig.getPositiveBtnResId();
        }

        @Override
        public int getPositiveBtnTextSize() {
            return mUIConfig.getPositiveBtnTextSize();
        }

        @Override
        public String getNegativeBtnText() {
            return mUIConfig.getNegativeBtnText();
        }

        @Override
        public String getNegativeBtnTextColor() {
            return mUIConfig.getNegativeBtnTextColor();
        }

        @Override
        public int getNegativeBtnTextSize() {
            return mUIConfig.getNegativeBtnTextSize();
        }

        @Override
        public int getNegativeBtnResId() {
            return mUIConfig.getNegativeBtnResId();
        }
    }

}
