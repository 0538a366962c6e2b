/*
 * Shows the more-tips line in an upgrade dialog once a tip exists. After the PatchProxy check,
 * showMoreTips makes tv_more_tips visible on the passed dialog. It sets the text through the
 * dialog held since construction.
 */
package com.bytedance.ttgame.module.upgrade

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.module.upgrade.impl.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Ref

internal class ShowMoreTipsRetryAction(
    private val tips: Ref.ObjectRef<String>,
    private val dialog: UpgradeDialog
) : ((UpgradeDialog) -> Unit) {

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(p1), this, quickRedirect, false, "19b5be535ed7e7d78326360920612f2e") != null) {
            return
        }
        showMoreTips(p1)
    }

    private fun showMoreTips(target: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(target), this, quickRedirect, false, "35c1d97cda5a6ab480c9f9702a94e927") != null) {
            return
        }
        // The Ref is read at each call, so a later change to tips.element is picked up. A null or
        // empty string changes neither visibility nor text.
        if (!TextUtils.isEmpty(tips.element)) {
            target.findViewById<TextView>(R.id.tv_more_tips).visibility = View.VISIBLE
            dialog.setContentText(R.id.tv_more_tips, tips.element)
        }
    }
}
