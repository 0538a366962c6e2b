/*
 * Declares the signing service contract: start signing from an Activity, or build a signing
 * Fragment that reports pay-type and flag changes back through SignCallback.
 */
package com.android.ttcjpaysdk

import android.app.Activity
import androidx.fragment.app.Fragment
import com.android.ttcjpaysdk.base.service.ICJPayService
import org.json.JSONObject

interface ICJPaySignService : ICJPayService {
    fun startSign(activity: Activity, appId: String, payInfo: JSONObject, extras: JSONObject)
    fun createSignFragment(payInfo: JSONObject, appId: String, merchantId: String, payType: String, installedPayTypeList: ArrayList<String>, callback: SignCallback): Fragment?

    interface SignCallback {
        fun onUpdatePayType(payType: String? = null) {}
        // This is the only callback without a default body, so every implementer must override it;
        // the other callbacks default to empty no-ops.
        fun onUpdateFlag(flag: Boolean)
        fun onBackWithPayType(payType: String? = null) {}
        fun onBackWithFlag(flag: Boolean) {}
        fun onBackWithNotify(flag:Boolean = false, status: String = "") {}
    }

}
