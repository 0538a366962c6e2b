/*
 * Converts the two account models, ExtraData and GameUserInfo, into the bridge GMUserInfo through
 * static overloads; the private constructor keeps it a static-only helper. Each overload first
 * lets PatchProxy replace its body and returns null for null input. Otherwise it fills a fresh
 * GMUserInfo through chained setters that return the same object.
 */
package com.bytedance.ttgame.module.account.bridge.mapper;

import com.bytedance.ttgame.module.account.bridge.model.GMUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GMUserInfoMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GMUserInfoMapper() {
    }

    public static GMUserInfo transform(ExtraData userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, "5d9527fa208607c26df6092097722e22");
        if (result != null) {
            return (GMUserInfo) result.result;
        }
        // Null in gives null out rather than an empty GMUserInfo.
        if (userInfo == null) {
            return null;
        }

        GMUserInfo gmUserInfo = new GMUserInfo();

        // The ids and login time go through String.valueOf because GMUserInfo keeps them as text.
        // The bind data and pass info are rebuilt by their setters as new GMConnectInfo and
        // GMPassInfo objects instead of being shared.
        gmUserInfo.setGuest(userInfo.isGuest())
                .setUserType(userInfo.getUserType())
                .setVerified(userInfo.isVerified())
                .setSdkOpenId(String.valueOf(userInfo.getSdkOpenId()))
                .setUserId(String.valueOf(userInfo.getUserId()))
                .setChannel(userInfo.getChannel())
                .setChannelId(userInfo.getChannelId())
                .setConnectInfos(userInfo.getI18nBindData())
                .setConflictUserId(String.valueOf(userInfo.getConflictUserId()))
                .setAccountCode(userInfo.getAccountCode())
                .setCancelLogoff(userInfo.isCancelLogoff())
                .setLoginTime(String.valueOf(userInfo.getLoginTime()))
                .setNickName(userInfo.getNickname())
                .setEncryptedNickname(userInfo.getEncryptedNickname())
                .setAvatarUrl(userInfo.getAvatarUrl())
                .setEternalAvatar(userInfo.getEternalAvatar())
                .setDeleteAccountStatus(userInfo.getDeleteAccountStatus())
                .setRegister(userInfo.isRegister())
                .setPassInfo(userInfo.getPassInfo());

        return gmUserInfo;
    }

    public static GMUserInfo transform(GameUserInfo userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, "8744df7d59a2fec344d34480f778460b");
        if (result != null) {
            return (GMUserInfo) result.result;
        }
        if (userInfo == null) {
            return null;
        }

        GMUserInfo gmUserInfo = new GMUserInfo();

        // This source fills fewer fields. sdkOpenId, nickname, the avatars, pass info,
        // cancel-logoff, delete status and the register flag keep their defaults (null, false or
        // 0). Only loginTime needs String.valueOf here.
        gmUserInfo.setGuest(userInfo.isGuest)
                .setUserType(userInfo.userType)
                .setVerified(userInfo.isVerified)
                .setUserId(userInfo.userId)
                .setChannel(userInfo.channel)
                .setChannelId(userInfo.channelId)
                .setConnectInfos(userInfo.connect_infos)
                .setConflictUserId(userInfo.conflictUserId)
                .setAccountCode(userInfo.accountCode)
                .setLoginTime(String.valueOf(userInfo.loginTime));
        return gmUserInfo;
    }

}
