package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep

/** The authorisation that the short-video platform's auth answer carries. */
@Keep
class DYAuthInfo
