/*
 * Holds pass account data for the bridge layer, filled by GMUserInfo.setPassInfo, with a readable
 * toString.
 */
package com.bytedance.ttgame.module.account.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GMPassInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String passId;
    public String email;
    public int subStatus;
    public int logoffStatus;
    public String nickname;
    public String avatar;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2f3fba75632d1114cda27c22451197af");
        if (result != null) {
            return (String) result.result;
        }
        // Only nickname and email are wrapped in single quotes, and null fields print as null. For
        // example, a null email prints as email='null' while a null avatar prints as avatar=null.
        return "PassInfo{" +
                "passId=" + passId +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", subStatus=" + subStatus +
                ", logoffStatus=" + logoffStatus +
                ", avatar=" + avatar +
                '}';
    }
}
