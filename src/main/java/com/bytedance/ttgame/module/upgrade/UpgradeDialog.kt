/*
 * Wraps LifecycleDialog in a chainable builder for upgrade prompts and caches instances per tag in
 * a companion map. getOrCreate returns the cached dialog for a tag or makes a new one, and
 * setContentLayout must come before the setters that look up views by id. show() runs only while
 * the activity is alive, and dismiss() drops both the cache entry and the activity reference, so a
 * dismissed instance never shows again and the next getOrCreate for that tag builds a fresh one.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog
import java.lang.ref.WeakReference

class UpgradeDialog private constructor(
    activity: Activity
) : LifecycleDialog(activity, R.style.gsdk_base_dialog_style) {

    companion object {
        private val dialogs: MutableMap<String?, UpgradeDialog> = mutableMapOf()

        /**
         * A null tag is a valid key, so untagged calls share one dialog until it is dismissed; the
         * activity argument is ignored when a dialog for the tag already exists.
         */
        fun getOrCreate(activity: Activity, tag: String?) =
            if (!dialogs.containsKey(tag) || dialogs[tag] == null) {
                UpgradeDialog(activity).apply {
                    dialogs[tag] = this
                }
            } else {
                dialogs.getValue(tag)
            }

        fun isAnyShowing() = dialogs.values.any { it.isShowing }

        private fun invokeClickListener(
            listener: Function2<View, UpgradeDialog, Unit>,
            dialog: UpgradeDialog,
            view: View
        ) = listener.invoke(view, dialog)
    }

    private val activityRef = WeakReference(activity)

    fun setContentLayout(@LayoutRes layoutId: Int): UpgradeDialog {
        if (activityRef.get() != null) {
            setContentView(LayoutInflater.from(activityRef.get()).inflate(layoutId, null))
        }
        return this
    }

    /**
     * Expects a TextView with this id in the current layout; the text is made scrollable so long
     * content fits.
     */
    fun setContentText(@IdRes id: Int, content: String): UpgradeDialog {
        findViewById<TextView>(id).apply {
            text = content
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        return this
    }

    fun setImage(@IdRes id: Int, @DrawableRes drawableRes: Int): UpgradeDialog {
        findViewById<ImageView>(id).apply {
            setImageResource(drawableRes)
        }
        return this
    }

    fun setClickListener(
        id: Int,
        listener: Function2<View, UpgradeDialog, Unit>
    ): UpgradeDialog = apply {
        // A missing view is skipped, and the listener receives the clicked view and this dialog so
        // it can dismiss it.
        findViewById<View>(id)?.setOnClickListener { invokeClickListener(listener, this, it) }
    }

    fun applyExtension(ext: UpgradeDialog.() -> Unit): UpgradeDialog = apply { ext() }

    fun setDismissible(isDismissible: Boolean): UpgradeDialog = apply {
        setCanceledOnTouchOutside(isDismissible)
        setCancelable(isDismissible)
    }

    fun setListener(listener: DialogListener): UpgradeDialog = apply {
        setOnShowListener(listener)
        setOnDismissListener(listener)
        setOnCancelListener(listener)
    }

    override fun show() {
        activityRef.get()?.let {
            if (!it.isFinishing && !isShowing)
                super.show()
        }
    }

    override fun getRootResId(): Int = R.id.gsdk_base_dialog_background

    override fun dismiss() {
        super.dismiss()
        // values.remove drops the first entry holding this dialog, which frees its tag for
        // getOrCreate.
        if (dialogs.values.contains(this)) {
            dialogs.values.remove(this)
        }
        activityRef.clear()
    }

    /**
     * Empty defaults let a listener override only the events it needs; setListener registers one
     * object for show, dismiss and cancel.
     */
    interface DialogListener : DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {
        override fun onShow(dialog: DialogInterface?) {}

        override fun onDismiss(dialog: DialogInterface?) {}

        override fun onCancel(dialog: DialogInterface?) {}
    }
}
