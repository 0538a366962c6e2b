/*
 * A short-lived fragment that starts a share as soon as it is created and removes itself once the
 * share has come back. getInstance stores the caller's bundle as arguments, and onCreate has
 * doShare unpack those keys and hand them, with the host activity and this fragment, to
 * ShareModule.doShare. Activity results and permission results are forwarded to the IShareService
 * looked up in ServiceManager, and then the fragment is removed. A resume that follows a pause
 * also removes it. Every method first calls PatchProxy.proxy and runs its own body only when that
 * returns null.
 */
package com.bytedance.ttgame.module.share.bridge.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.bridge.ShareModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import timber.log.Timber;

public class ShareTransferFragment extends Fragment {
    /**
     * Passed to every PatchProxy.proxy call in this class along with a per-method key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ShareTransferFragment";
    /**
     * Set to true in onPause and read in onResume, so only a resume that comes after a pause
     * removes the fragment.
     */
    private boolean onPause = false;

    /**
     * When PatchProxy gives a non-null result, that result is cast and returned in place of a new
     * fragment. Otherwise the bundle becomes the fragment's arguments, which doShare reads back in
     * onCreate.
     */
    public static Fragment getInstance(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, "7e5847784d6b80d9a0b326a65022b72c");
        if (proxy != null) {
            return (Fragment) proxy.result;
        }
        Timber.tag(TAG).d("getInstance");
        ShareTransferFragment shareTransferFragment = new ShareTransferFragment();
        shareTransferFragment.setArguments(bundle);
        return shareTransferFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // doShare runs right after super.onCreate, so adding this fragment is what starts the
        // share.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "6269f1bdc03abc7ca811e4a2ece75b6c") == null) {
            Timber.tag(TAG).d("onCreate");
            super.onCreate(bundle);
            doShare();
        }
    }

    /**
     * Absent string keys come back null and absent taptapHashtagIds comes back null. A missing
     * userPanel defaults to false, and a missing contentType or shareSource defaults to 0. A null
     * arguments bundle removes the fragment without sharing.
     */
    private void doShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5348531fd0ac5c478f57a568c1674944") == null) {
            Timber.tag(TAG).d("doShare");
            Bundle arguments = getArguments();
            if (arguments == null) {
                Timber.tag(TAG).e("Share failed, argument is null");
                removeFragment();
                return;
            }
            String panelId = arguments.getString("panelId");
            boolean userPanel = arguments.getBoolean("userPanel", false);
            String title = arguments.getString("title");
            String desc = arguments.getString("desc");
            String imagePath = arguments.getString("imagePath");
            String thumbImagePath = arguments.getString("thumbImagePath");
            String imageUrl = arguments.getString("imageUrl");
            String webPageUrl = arguments.getString("webPageUrl");
            String videoUrl = arguments.getString("videoUrl");
            String videoPath = arguments.getString("videoPath");
            int contentType = arguments.getInt("contentType", 0);
            int shareSource = arguments.getInt("shareSource", 0);
            String aweUniqueId = arguments.getString("aweUniqueId");
            String aweHashtag = arguments.getString("aweHashtag");
            String aweExtraJson = arguments.getString("aweExtraJson");
            String weiboSgName = arguments.getString("weiboSgName");
            String weiboSecName = arguments.getString("weiboSecName");
            String weiboExparam = arguments.getString("weiboExparam");
            String taptapGroupLabelId = arguments.getString("taptapGroupLabelId");
            ArrayList<String> taptapHashtagIds = arguments.getStringArrayList("taptapHashtagIds");
            String imageCode = arguments.getString("imageCode");
            // The tunnel key is read inline and passed first. The host activity and this fragment
            // are both passed along with the unpacked values.
            ShareModule.doShare(arguments.getString("tunnel"), getActivity(), userPanel, panelId, title, desc, imagePath, thumbImagePath, imageUrl, webPageUrl, videoUrl, videoPath, contentType, shareSource, aweUniqueId, aweHashtag, aweExtraJson, weiboSgName, weiboSecName, weiboExparam, taptapGroupLabelId, taptapHashtagIds, this, imageCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The share service is looked up by its interface name. If none is registered, the result
        // is dropped, but the fragment is still removed.
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, "ccf0532f60f3a6ad6243d1a560e5b85d") == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            Timber.tag(TAG).d("onActivityResult");
            IShareService shareService = (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
            if (shareService != null) {
                shareService.handleShareResultOnActivityResult(requestCode, resultCode, intent);
            }
            removeFragment();
            Timber.tag(TAG).d("onActivityResult, remove fragment");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This path mirrors onActivityResult: the permission result goes to the share service
        // together with the host activity, and the fragment is removed whether or not a service
        // was found.
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "f87e94cb495f6510320b55cbfb9cf32a") == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            IShareService shareService = (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
            Timber.tag(TAG).d("onRequestPermissionsResult");
            if (shareService != null) {
                shareService.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
            }
            removeFragment();
            Timber.tag(TAG).d("onRequestPermissionsResult, remove fragment");
        }
    }

    @Override
    public void onResume() {
        // The first resume after creation sees onPause as false and keeps the fragment. For
        // example: create, resume (kept), pause (flag set to true), resume (removed).
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4e2c52e4c1032fed0048f0d7e0ef00d2") == null) {
            super.onResume();
            Timber.tag(TAG).d("onResume");
            if (this.onPause) {
                removeFragment();
                Timber.tag(TAG).d("onResume, remove fragment");
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "298571753d2ae98c4975c22d7e2678b2") == null) {
            super.onPause();
            Timber.tag(TAG).d("onPause");
            this.onPause = true;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "687e602d69037e0a6afd91adf0c1f13e") == null) {
            super.onStop();
            Timber.tag(TAG).d("onStop");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "df065405565ff82bf943b926cf892271") == null) {
            super.onDestroy();
            Timber.tag(TAG).d("onDestroy");
        }
    }

    /**
     * Removal is skipped when there is no activity, when the activity is finishing or destroyed,
     * or when the fragment is already removing or detached. This matters because several
     * callbacks, such as onActivityResult followed by onResume, can each call this method.
     */
    public void removeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a9a765d99435a8312f0fb2547a66b8ea") == null) {
            if (!(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || isRemoving() || isDetached())) {
                try {
                    // FragmentTransaction.commit throws IllegalStateException when called after
                    // the activity's state has been saved. Any exception from this chain is caught
                    // and printed, so a failed removal does not propagate to the caller.
                    getActivity().getFragmentManager().beginTransaction().remove(this).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
