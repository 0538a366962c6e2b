/*
 * Receives the outcome of a custom-rule upgrade query, fills the shared UpgradeCheckInfo with
 * status, result type, timing and error fields, reports it through UpgradeReporter, and then hands
 * a result to the optional IUpgradeRuleRequestCallback. onResult branches on urlType: 1 is
 * converted by BaseUpgradeService.convertUpgradeInfoWrapper, 2 and 3 build a wrapper here, and any
 * other value is treated as a failure. onNoUpgrade and onError follow the same
 * report-then-callback order. Every path except a urlType 1 result ends by asking the Thanos
 * service to kill the hunter process when UpgradeUtils allows it. Durations subtract startTime
 * from SystemClock.uptimeMillis, so startTime must come from that clock.
 */
package com.bytedance.ttgame.module.upgrade

import android.os.SystemClock
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper.EffectiveMode
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper.UpgradeType
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import gsdk.impl.upgrade.DEFAULT.RuleQueryListener
import gsdk.impl.upgrade.DEFAULT.RuleQueryResponse
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckInfo
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeReporter
import gsdk.impl.upgrade.DEFAULT.UpgradeUtils
import timber.log.Timber

/**
 * upgradeCheckInfo is mutated in place and reported from each callback; fields set by one path are
 * never cleared by another.
 */
class RuleQueryCallback(
    private val upgradeCheckInfo: UpgradeCheckInfo,
    private val startTime: Long,
    private val callback: IUpgradeRuleRequestCallback?,
    private val upgradeService: BaseUpgradeService
) : RuleQueryListener {
        /**
         * Each recognised urlType marks the check as succeeded (checkStatus 1) and records the
         * URL, and in every branch the report is sent before the callback fires.
         */
        override fun onResult(result: RuleQueryResponse.RuleResult) {
            if (result.urlType == 1) {
                upgradeCheckInfo.downloadUrl = result.url
                upgradeCheckInfo.checkStatus = 1
                upgradeCheckInfo.resultType = 1
                upgradeCheckInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                // These two lines replace the resultType of 1 and the measured uptime set just
                // above, so the report carries the values that came with result.
                upgradeCheckInfo.resultType = result.resultType
                upgradeCheckInfo.duration = result.duration
                UpgradeReporter.reportCheckFinish(upgradeCheckInfo)
                // For urlType 1 the conversion of result into a wrapper is left to the upgrade
                // service.
                callback?.onSuccess(upgradeService.convertUpgradeInfoWrapper(result))
            } else if (result.urlType == 2) {
                // 泛用链接仅需返回下载链接到游戏即可
                val wrapper = UpgradeInfoWrapper().apply {
                    // For urlType 2 the wrapper carries only the download URL, backup URL,
                    // forceUpdate and customRule from result; package, version, md5, crc32 and
                    // length are fixed literals, and the effective mode is custom.
                    upgradeType = UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA
                    urlType = result.urlType
                    forceUpdate = result.forceUpdate
                    customRule = result.customRule
                    effectiveMode = EffectiveMode.EFFECTIVE_CUSTOM
                    apkInfoWrapper = ApkInfoWrapper.Builder()
                        .packageName("stub")
                        .apkIdentity("stub")
                        .versionName("1.0")
                        .versionCode(1)
                        .fileInfoWrapper(
                            FileInfoWrapper.Builder()
                                .downloadUrl(result.url)
                                .addBackupDownloadUrl(result.backupUrl)
                                .md5("stub")
                                .crc32("stub")
                                .fileLength(1L)
                                .build()
                        )
                        .build()
                }
                // Unlike the urlType 1 branch, resultType stays 1 here and duration is the
                // measured uptime.
                upgradeCheckInfo.downloadUrl = result.url
                upgradeCheckInfo.checkStatus = 1
                upgradeCheckInfo.resultType = 1
                upgradeCheckInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                UpgradeReporter.reportCheckFinish(upgradeCheckInfo)
                callback?.onSuccess(wrapper)
            } else if (result.urlType == 3) {
                val wrapper = UpgradeInfoWrapper().apply {
                    // Same as the urlType 2 branch except for the SKIPTO_H5 upgrade type, so both
                    // branches need the same change when either is edited.
                    upgradeType = UpgradeType.UPGRADE_TYPE_SKIPTO_H5
                    urlType = result.urlType
                    forceUpdate = result.forceUpdate
                    customRule = result.customRule
                    effectiveMode = EffectiveMode.EFFECTIVE_CUSTOM
                    apkInfoWrapper = ApkInfoWrapper.Builder()
                        .packageName("stub")
                        .apkIdentity("stub")
                        .versionName("1.0")
                        .versionCode(1)
                        .fileInfoWrapper(
                            FileInfoWrapper.Builder()
                                .downloadUrl(result.url)
                                .addBackupDownloadUrl(result.backupUrl)
                                .md5("stub")
                                .crc32("stub")
                                .fileLength(1L)
                                .build()
                        )
                        .build()
                }
                upgradeCheckInfo.downloadUrl = result.url
                upgradeCheckInfo.checkStatus = 1
                upgradeCheckInfo.resultType = 1
                upgradeCheckInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                UpgradeReporter.reportCheckFinish(upgradeCheckInfo)
                callback?.onSuccess(wrapper)
            } else {
                // 无法识别urlType，这边计算为异常
                val e = GSDKError(
                    -310200,
                    "请求自定义规则失败，如果已配置自定义规则，请联系中台技术BP解决。",
                    -4,
                    "自定义规则请求未知类型错误"
                )
                // An unknown urlType is reported as a failed check (checkStatus 0) with error code
                // -310200 and the same message the caller gets in the GSDKError; subErrorCode is
                // left as it was.
                upgradeCheckInfo.downloadUrl = result.url
                upgradeCheckInfo.checkStatus = 0
                upgradeCheckInfo.resultType = 0
                upgradeCheckInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                upgradeCheckInfo.errorCode = -310200
                upgradeCheckInfo.errorMessage =
                    "请求自定义规则失败，如果已配置自定义规则，请联系中台技术BP解决。"
                UpgradeReporter.reportCheckFinish(upgradeCheckInfo)
                callback?.onFiled(e)
            }
            // urlType 不为 1 时结束 hunter 进程
            if (result.urlType != 1 && UpgradeUtils.shouldKillHunterProcess()) {
                // Runs after the callback in every onResult branch except urlType 1, including the
                // unknown-type failure; if no IThanosService is registered, nothing is killed.
                ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(
                    ModuleManager.getService(
                        IThanosService::class.java
                    )?.currentApplicationContext
                )
            }
        }

        /**
         * A no-upgrade answer counts as a successful check (checkStatus 1) with resultType 0;
         * downloadUrl and the error fields are not touched, and the hunter process is ended only
         * after noNeedUpgrade is delivered.
         */
        override fun onNoUpgrade() {
            UpgradeLogger.logNoUpgrade()
            upgradeCheckInfo.checkStatus = 1
            upgradeCheckInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            upgradeCheckInfo.resultType = 0
            UpgradeReporter.reportCheckFinish(upgradeCheckInfo)
            callback?.noNeedUpgrade()
            // 无更新时，需杀死进程
            if (UpgradeUtils.shouldKillHunterProcess()) {
                ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(
                    ModuleManager.getService(
                        IThanosService::class.java
                    )?.currentApplicationContext
                )
            }
        }

        /**
         * Records the server code, message and sub-code as a failed check, then hands the caller a
         * GSDKError with code -380003 whose remaining fields depend on the network state.
         */
        override fun onError(code: Int, msg: String, subCode: Int) {
            UpgradeLogger.logError(code, msg)
            upgradeCheckInfo.checkStatus = 0
            upgradeCheckInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            upgradeCheckInfo.errorCode = code
            upgradeCheckInfo.errorMessage = msg
            upgradeCheckInfo.subErrorCode = subCode
            upgradeCheckInfo.resultType = 0
            UpgradeReporter.reportCheckFinish(upgradeCheckInfo)
            val errorMessage = "upgrade request error"

            // 自定义链接规则请求失败时，异常重置为 -380003 错误码
            val e = GSDKError(
                -380003,
                errorMessage,
                code,
                msg
            )
            val iRocketCnApi = ModuleManager.getService(
                IRocketCnApi::class.java
            )
            // Requires a registered IRocketCnApi, because !! throws otherwise; the state is read
            // for the application context from the Thanos service, which may be null.
            val currentNetState =
                iRocketCnApi!!.getCurrentNetState(ModuleManager.getService(IThanosService::class.java)?.currentApplicationContext)
            // With a network state of -1 or 0, -2 takes the place of the server code, so a server
            // code of 500 reaches the caller as -2; the report sent above still holds 500.
            if (currentNetState == -1 || currentNetState == 0) {
                Timber.i("queryUpgradeInfoForOwnRule errorCode: -2, errorMsg: $msg")
                callback?.onFiled(
                    GSDKError(
                        -380003,
                        errorMessage,
                        -2,
                        msg
                    )
                )
            } else {
                // In any other state the caller's GSDKError carries the server code and message
                // alongside -380003.
                callback?.onFiled(e)
                Timber.i("queryUpgradeInfoForOwnRule errorCode: $code, errorMsg: $msg")
            }
            // 异常回调情况下，需要杀死进程
            if (UpgradeUtils.shouldKillHunterProcess()) {
                // A failure also ends the hunter process, after the callback and the log line.
                ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(
                    ModuleManager.getService(
                        IThanosService::class.java
                    )?.currentApplicationContext
                )
            }
        }
    }
