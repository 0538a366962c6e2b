/*
 * Reveals the more-tips text view in an upgrade dialog when a tip string is set. invoke runs the
 * PatchProxy check, then showMoreTips makes tv_more_tips visible on the dialog it receives. It
 * writes the text through the dialog captured at construction.
 */
package com.bytedance.ttgame.module.upgrade

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.module.upgrade.impl.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Ref

internal class ShowMoreTipsAction(
    private val tips: Ref.ObjectRef<String>,
    private val dialog: UpgradeDialog
) : ((UpgradeDialog) -> Unit) {

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(p1), this, quickRedirect, false, "cef4655e6b93749df63e0a21cd200e53") != null) {
            return
        }
        showMoreTips(p1)
    }

    private fun showMoreTips(target: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(target), this, quickRedirect, false, "016492b515fd69ada1f50653f37c530e") != null) {
            return
        }
        // tips.element is read at call time, so whatever the shared Ref holds then is what shows.
        // A null or empty string leaves the view as it was.
        if (!TextUtils.isEmpty(tips.element)) {
            target.findViewById<TextView>(R.id.tv_more_tips).visibility = View.VISIBLE
            dialog.setContentText(R.id.tv_more_tips, tips.element)
        }
    }
}
