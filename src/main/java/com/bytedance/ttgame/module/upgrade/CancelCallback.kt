/*
 * Reacts to the user cancelling an update by logging and reporting the cancel, then acting on
 * mode; a null mode or any value other than 0 or 1 only reports.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.util.Log
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.taptap.sdk.update.TapTapUpdateCallback
import gsdk.impl.upgrade.DEFAULT.UpgradeReporter
import gsdk.impl.upgrade.DEFAULT.UpgradeUtils

/**
 * TapTap 更新取消回调
 */
class CancelCallback(
    private val mode: Int?,
    private val activity: Activity
) : TapTapUpdateCallback {
    override fun onCancel() {
        Log.d("Upgrade_V2", "取消更新")
        UpgradeReporter.reportTaptapSdkCancel()
        // 模式 0 时结束 hunter 进程
        if ((mode == 0) && UpgradeUtils.shouldKillHunterProcess()) {
            // Mode 0 ends the hunter process only when UpgradeUtils allows it and an
            // IThanosService is registered.
            ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(activity)
        }
        if (mode == 1) {
            activity.finish()
            // Mode 1 closes the activity first and then kills this app's own process.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}
