/*
 * Picks one image or one video through the AndroidX activity result API and passes the chosen uri,
 * or null, to a caller callback. Each kind has two launchers, the photo picker and a get-content
 * fallback, and the matching register method sets both of them with the same callback. Each launch
 * method chooses one of the two launchers by platform version. Register must run before launch:
 * launching an unset lateinit launcher throws, and that error is only logged.
 */
package gsdk.impl.webview.DEFAULT

import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

class MediaPicker {

    /**
     * Receives the picked uri; a cancelled pick arrives as null.
     */
    interface PickCallback {
        fun onMediaPicked(uri: Uri?)
    }

    private lateinit var pickImage: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var pickImageLess19: ActivityResultLauncher<String> // API 19 以下

    private lateinit var pickVideo: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var pickVideoLess19: ActivityResultLauncher<String> // API 19 以下

    private fun deliverImageResult(
        callBack: PickCallback,
        uri: Uri?,
    ) {
        callBack.onMediaPicked(uri)
    }

    private fun deliverVideoResult(
        callBack: PickCallback,
        uri: Uri?,
    ) {
        callBack.onMediaPicked(uri)
    }

    private fun deliverImageFallbackResult(
        callBack: PickCallback,
        uri: Uri?,
    ) {
        callBack.onMediaPicked(uri)
    }

    private fun deliverVideoFallbackResult(
        callBack: PickCallback,
        uri: Uri?,
    ) {
        callBack.onMediaPicked(uri)
    }

    /**
     * Must be called while the activity can still register, before it is started; calling it again
     * points both image fields at new launchers and a new callback.
     */
    fun registerImageLaunchers(
        activity: FragmentActivity,
        callBack: PickCallback,
    ) {
        pickImage = activity.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri: Uri? ->
            deliverImageResult(callBack, uri)
        }
        pickImageLess19 =
            activity.registerForActivityResult(GrantedGetContent()) { uri: Uri? ->
                deliverImageFallbackResult(callBack, uri)
            }
    }

    /**
     * Works like the image registration, but sets the two video launchers.
     */
    fun registerVideoLaunchers(
        activity: FragmentActivity,
        callBack: PickCallback,
    ) {
        pickVideo = activity.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri: Uri? ->
            deliverVideoResult(
                callBack,
                uri,
            )
        }
        pickVideoLess19 =
            activity.registerForActivityResult(GrantedGetContent()) { uri: Uri? ->
                deliverVideoFallbackResult(
                    callBack,
                    uri,
                )
            }
    }

    fun launchImage() {
        try {
            Log.d(
                "H5ChooseFilePresenter",
                "launchImage",
            )
            // At API 19 or later the photo picker is limited to images; older devices fall back to
            // get-content with an image wildcard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pickImage.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
            } else {
                pickImageLess19.launch("image/*")
            }
        } catch (e: Exception) {
            // Any failure, including a launcher that was never registered, is only logged as a
            // warning, and no callback is made.
            Timber.tag("H5ChooseFilePresenter").w(e.message)
        }
    }

    fun launchVideo() {
        try {
            Log.d(
                "H5ChooseFilePresenter",
                "launchVideo",
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pickVideo.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
                )
            } else {
                pickVideoLess19.launch("video/*")
            }
        } catch (e: Exception) {
            Timber.tag("H5ChooseFilePresenter").w(e.message)
        }
    }
}
