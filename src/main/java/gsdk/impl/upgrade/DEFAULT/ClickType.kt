/*
 * Only CONFIRM and CANCEL exist, as the constructor is private, so buttons compare by identity and
 * print as "confirm" or "cancel".
 */
package gsdk.impl.upgrade.DEFAULT

/** Which button of an upgrade dialog was clicked. */
class ClickType private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val CONFIRM = ClickType("confirm")

        @JvmField
        val CANCEL = ClickType("cancel")
    }
}
