/*
 * Maps each media kind to the wildcard MIME value stored with it.
 */
package gsdk.impl.webview.DEFAULT

enum class MimeType(val mimeValue: String) {
    MIME_TYPE_IMAGE("image/*"),
    MIME_TYPE_VIDEO("video/*"),
}
