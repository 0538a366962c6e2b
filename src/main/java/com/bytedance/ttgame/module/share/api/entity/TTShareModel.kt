package com.bytedance.ttgame.module.share.api.entity

/** What to share: texts, the image (a file path) and the TapTap hashtags and group label. */
data class TTShareModel(
    var title: String? = null,
    var text: String? = null,
    var imageUrl: String? = null,
    var hashTag: List<String>? = null,
    var groupLabelId: String? = null,
)
