/*
 * Shows a non-cancelable, full-window update dialog that fills in version, release date and change
 * notes from updateInfo.forceUpdateInfo. The dialog offers two ways out: exit the app or update.
 * Setup happens in init: window attributes first, then the content view, then initView wires
 * clicks and texts. The card is sized in onStart, because that is when the layout and orientation
 * are known. Both buttons and the show event report to UpdateTracker under the same page key.
 */
package com.taptap.sdk.update.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toDateString
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.update.R
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.extension.runOnMainWithDelay
import com.taptap.sdk.update.extension.toPx
import com.taptap.sdk.update.internal.UpdateTracker
import com.taptap.sdk.update.utils.getScreenHeight
import com.taptap.sdk.update.utils.getScreenWidth
import kotlin.system.exitProcess

class TapForceUpdateDialog(
    private val context: Context,
    private val updateInfo: ForceUpdateResult,
    private val onUpdateConfirm: () -> Unit,
) : Dialog(context) {
    private val rootContainer: LinearLayout by lazy { findViewById(R.id.force_update_root) }
    private val exitGame: TextView by lazy { findViewById(R.id.force_update_exit) }
    private val updateConfirm: TextView by lazy { findViewById(R.id.force_update_confirm) }
    private val gameVersion: TextView by lazy { findViewById(R.id.force_update_game_version) }
    private val updateDate: TextView by lazy { findViewById(R.id.force_update_date) }
    private val updateContent: TextView by lazy { findViewById(R.id.force_update_content) }
    private val tipsContainer: ViewGroup by lazy { findViewById(R.id.tips_container) }

    init {
        // The window fills the screen with a transparent background, so the visible card is
        // rootContainer, which setupWindowAttribute sizes later.
        window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 取消标题
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // This must come after window.requestFeature, because Android rejects feature requests
        // once content has been set.
        setContentView(R.layout.tapupdate_dialog_force_update)
        // Back presses and outside taps are both ignored, and the confirm handler does not dismiss
        // the dialog itself.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initView()
        setOnShowListener {
            UpdateTracker.trackView("tap_force_update_confirm_dialog")
        }
    }

    private fun initView() {
        exitGame.setDebounceClickListener {
            UpdateTracker.trackClick("tap_force_update_confirm_dialog", "tap_update_quit_but")
            // The exit waits 300L on the main thread, so the tracking call just above runs before
            // the process ends.
            runOnMainWithDelay(300L) {
                exitProcess(0)
            }
        }
        updateConfirm.setDebounceClickListener {
            UpdateTracker.trackClick("tap_force_update_confirm_dialog", "tap_update_confirm_but")
            onUpdateConfirm()
        }

        gameVersion.text = updateInfo.forceUpdateInfo.versionName
        updateDate.text = updateInfo.forceUpdateInfo.releaseTime.toDateString()
        // ScrollingMovementMethod lets long whatsNew text scroll inside its own TextView.
        updateContent.movementMethod = ScrollingMovementMethod()
        updateContent.text = updateInfo.forceUpdateInfo.whatsNew

        // The tips block shows only when isTapInstalled() returns false.
        if (isTapInstalled()) {
            tipsContainer.gone()
        } else {
            tipsContainer.visible()
        }
    }

    private fun setupWindowAttribute(context: Context, isLandscape: Boolean) {
        // If the root has no layout params yet, sizing is skipped and the layout keeps its own
        // sizes.
        val layoutParams = rootContainer.layoutParams ?: return

        // The same margin is subtracted from both screen width and screen height.
        val margin = DEFAULT_MARGIN.toPx()

        val screenWidth = context.getScreenWidth() - margin
        val screenHeight = context.getScreenHeight() - margin

        var dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        var dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        // In landscape the width is the smaller of DEFAULT_WIDTH and the reduced height. The
        // height wraps content unless DEFAULT_HEIGHT exceeds the reduced height, in which case it
        // is clamped to it. In portrait, only the width is capped, to the reduced screen width.
        if (isLandscape) {
            dialogWidth = DEFAULT_WIDTH.toPx().coerceAtMost(screenHeight)
            if (DEFAULT_HEIGHT.toPx() <= screenHeight) {
                dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                dialogHeight = screenHeight
            }
        } else {
            dialogWidth = DEFAULT_WIDTH.toPx().coerceAtMost(screenWidth)
        }

        layoutParams.width = dialogWidth
        layoutParams.height = dialogHeight

        rootContainer.layoutParams = layoutParams
    }

    override fun onStart() {
        super.onStart()

        // Orientation is read again on every start, so the card size follows the current
        // configuration.
        context.resources?.configuration?.let { configuration ->
            setupWindowAttribute(context, Configuration.ORIENTATION_LANDSCAPE == configuration.orientation)
        }
    }

    companion object {
        /**
         * All three are passed through toPx before use.
         */
        private const val DEFAULT_MARGIN = 15F
        private const val DEFAULT_WIDTH = 320f
        private const val DEFAULT_HEIGHT = 128f
    }
}
