// Stand-in for the praise (app rating) dialog library: a part of the host's config that the library only carries.
package com.bytedance.praisedialoglib.depend;

public interface IPraiseDialogLocalConditionCfg {
}
