package com.bytedance.ttgame.framework.module.util

import com.bytedance.ttgame.core.impl.BuildConfig

/** The mainland-China build of the SDK, as the core's build flavor says. */
fun isCnFlavor(): Boolean = BuildConfig.FLAVOR == "cn"
