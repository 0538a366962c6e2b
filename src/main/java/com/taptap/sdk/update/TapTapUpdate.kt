/*
 * Runs the store's force-update check and its dialogs. updateGame initializes the kit if needed
 * and checks on an IO coroutine. Both answers are posted to the main thread, where offer shows the
 * update dialog or failed shows the error dialog. The error dialog's retry calls updateGame again,
 * so a failing check can repeat until the player dismisses the dialog.
 */
package com.taptap.sdk.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.dialog.TapForceUpdateDialog
import com.taptap.sdk.update.dialog.TapForceUpdateErrorDialog
import com.taptap.sdk.update.internal.TapUpdateInternal
import com.taptap.sdk.update.internal.UpdateInitializeTask
import com.taptap.sdk.update.internal.logInfo
import com.taptap.sdk.update.network.UpdateApiService
import com.taptap.sdk.update.network.UpdateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The store's force update: asks whether a newer release must be installed; if so, the force
 * update dialog offers it (opening the store app's page, or the web page without the app);
 * a failed check shows the error dialog, whose retry checks again.
 */
object TapTapUpdate {
    /**
     * Dialogs have to be created on the main thread, so network answers are posted through this
     * handler.
     */
    private val main = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(Dispatchers.IO)

    @JvmStatic
    fun updateGame(activity: Activity, callback: TapTapUpdateCallback?) {
        if (!TapTapKit.isInitialized()) {
            UpdateInitializeTask().execute(activity.applicationContext, TapTapSdkOptions())
        }
        // Builds a new repository on every call, using the server URL current at that moment.
        val repository = UpdateRepository(UpdateApiService(TapUpdateInternal.serverUrl()))
        scope.launch {
            repository.checkForceUpdate(object : TapTapCallback<ForceUpdateResult> {
                override fun onSuccess(result: ForceUpdateResult) {
                    main.post { offer(activity, result, callback) }
                }

                override fun onFail(exception: TapTapException) {
                    main.post { failed(activity, exception, callback) }
                }
            })
        }
    }

    private fun offer(activity: Activity, result: ForceUpdateResult, callback: TapTapUpdateCallback?) {
        // If there is no force update, or the activity is finishing, the flow ends here without
        // calling the callback at all.
        if (result.updateType == 0 || activity.isFinishing) {
            logInfo("no force update")
            return
        }
        TapForceUpdateDialog(activity, result) {
            // With the store app installed, the app link opens; otherwise the web link opens.
            val link = if (isTapInstalled()) result.updateUri else result.updateUrl
            callback?.onUpdateResult(TapTapUpdateCallback.UPDATE_IN_PRGRESS, link)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            // Reported as soon as startActivity returns, which does not wait for the store page.
            callback?.onUpdateResult(TapTapUpdateCallback.UPDATE_FINISH, link)
        }.show()
    }

    private fun failed(activity: Activity, exception: TapTapException, callback: TapTapUpdateCallback?) {
        // Tells a retry from a plain dismissal. Retry sets this flag before checking again, so the
        // dismissal that follows does not report onCancel.
        var retrying = false
        val dialog = TapForceUpdateErrorDialog(activity) {
            retrying = true
            updateGame(activity, callback)
        }
        dialog.setOnDismissListener {
            if (!retrying) callback?.onCancel()
        }
        dialog.show()
        // Reported after the dialog is shown, with the exception's message, which may be null, as
        // info.
        callback?.onUpdateResult(TapTapUpdateCallback.UPDATE_ERROR, exception.message)
    }
}
