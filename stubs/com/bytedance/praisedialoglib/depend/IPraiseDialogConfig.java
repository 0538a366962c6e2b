// Stand-in for the praise (app rating) dialog library: what the host app hands the library.
package com.bytedance.praisedialoglib.depend;

public interface IPraiseDialogConfig {
    IPraiseDialogNetwork getNetwork();

    IPraiseDialogAppConfig getAppConfig();

    IPraiseDialogUIConfig getUIConfig();

    IPraiseDialogLocalConditionCfg getLocalConditionCfg();

    IPraiseDialogOptionalConfig getOptionalConfig();

    IPraiseDialogOptionalDepend getOptionalDepend();
}
