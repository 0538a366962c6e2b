/*
 * Shows a non-cancelable error dialog that offers retry or cancel. Both buttons dismiss it, and
 * retry then calls the supplied callback. The init block sets up a transparent, untitled window
 * with no title and inflates the layout, so the lazily found views can be looked up afterwards. On
 * each onStart the root container is resized for the current orientation, keeping a 15dp margin
 * from the screen edges.
 */
package com.taptap.sdk.update.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.update.R
import com.taptap.sdk.update.extension.toPx
import com.taptap.sdk.update.utils.getScreenHeight
import com.taptap.sdk.update.utils.getScreenWidth

/**
 * 更新异常引导提示对话框
 */
class TapForceUpdateErrorDialog(
    private val context: Context,
    private val onRetryClick: () -> Unit,
) : Dialog(context) {
    /**
     * Resolved on first access, which is only valid after setContentView in init has inflated the
     * layout.
     */
    private val retryText: TextView by lazy {
        findViewById(R.id.update_error_dialog_retry)
    }
    private val cancelText: TextView by lazy {
        findViewById(R.id.update_error_dialog_cancel)
    }

    private val rootContainer: ViewGroup by lazy {
        findViewById(R.id.update_error_dialog_root_container)
    }

    override fun onStart() {
        super.onStart()
        // If resources are unavailable, the container keeps its inflated size.
        val configuration = context.resources?.configuration ?: return
        val isLandScape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        setupWindowAttribute(context, isLandScape)
    }

    init {
        window?.apply {
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            attributes = lp
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Android requires requestFeature before content is added, so this must stay ahead of
            // setContentView.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        setContentView(R.layout.tapupdate_dialog_error)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        // Dismisses before invoking the callback, so retry logic never runs with this dialog still
        // showing.
        retryText.setDebounceClickListener {
            dismiss()
            onRetryClick()
        }
        cancelText.setDebounceClickListener {
            dismiss()
        }
    }

    private fun setupWindowAttribute(context: Context, isLandscape: Boolean) {
        val lp: ViewGroup.LayoutParams = rootContainer.layoutParams ?: return
        // 15dp margin kept from the screen edges
        val margin = 15f.toPx()
        val maxWidth = context.getScreenWidth() - margin
        val maxHeight = context.getScreenHeight() - margin
        var expectWidth: Int
        var expectHeight: Int
        if (isLandscape) {
            // In landscape the width is capped by screen height, not width; at density 3, 320dp
            // gives 960px, and a 900px-tall screen gives 900 − 45 = 855px.
            expectWidth = DEFAULT_WIDTH.toPx().coerceAtMost(maxHeight)
            expectHeight = WindowManager.LayoutParams.WRAP_CONTENT
            // Height wraps content unless the 128dp default would not fit, then it is pinned to
            // maxHeight.
            if (DEFAULT_HEIGHT.toPx() > maxHeight) {
                expectHeight = maxHeight
            }
        } else {
            expectWidth = DEFAULT_WIDTH.toPx().coerceAtMost(maxWidth)
            expectHeight = WindowManager.LayoutParams.WRAP_CONTENT
        }
        lp.width = expectWidth
        lp.height = expectHeight
        rootContainer.layoutParams = lp
    }

    companion object {
        private const val DEFAULT_WIDTH = 320f
        private const val DEFAULT_HEIGHT = 128f
    }
}
