package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.praisedialoglib.depend.IPraiseDialogLocalConditionCfg;

/** No local conditions: whether to show is the rules' and the judge's decision. */
public class PraiseDialogLocalConditionCfgImpl implements IPraiseDialogLocalConditionCfg {
}
