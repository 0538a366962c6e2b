/*
 * Bridge-side snapshot of a logged-in user, filled by GMUserInfoMapper through setters that return
 * this so calls can be chained. Most setters store their argument as given. setConnectInfos and
 * setPassInfo instead build GMConnectInfo and GMPassInfo copies from the source models. Later
 * reassignments of fields on those source objects therefore do not reach this snapshot.
 */
package com.bytedance.ttgame.module.account.bridge.model;

import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.pojo.PassInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GMUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One bound account entry built by setConnectInfos; the source userId lands in puid.
     */
    public static class GMConnectInfo {
        public int user_type;
        public long puid;
        public String avatar_url;
        public String nickname;
        public String eternal_avatar;
        public String encrypted_nickname;
    }

    private String nickName;
    private String encryptedNickname;
    private String avatarUrl;
    private String eternalAvatar;

    private boolean isGuest;
    private int userType;
    private boolean isVerified;
    private String userId;
    private String channel;
    private String channelId;
    /**
     * Null when the source list was null or empty, never an empty list; otherwise it holds a list
     * this object created.
     */
    private List<GMConnectInfo> connectInfos;
    private String conflictUserId;
    private String accountCode;
    /**
     * isGuest, userType and isVerified come from both mapper overloads. The cancel-logoff,
     * delete-status and register fields are set only from ExtraData.
     */
    private boolean cancelLogoff;
    private int deleteAccountStatus;
    private boolean isRegister;

    /**
     * Text form of the source login time, produced by the mapper with String.valueOf.
     */
    private String loginTime;
    private GMPassInfo passInfo;

    /**
     * Only the ExtraData mapping sets this; from GameUserInfo it stays null.
     */
    private String sdkOpenId;

    public String getNickName() {
        return nickName;
    }

    public GMUserInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getEncryptedNickname() {
        return encryptedNickname;
    }

    public GMUserInfo setEncryptedNickname(String encryptedNickname) {
        this.encryptedNickname = encryptedNickname;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public GMUserInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getEternalAvatar() {
        return eternalAvatar;
    }

    public GMUserInfo setEternalAvatar(String eternalAvatar) {
        this.eternalAvatar = eternalAvatar;
        return this;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public GMUserInfo setLoginTime(String loginTime) {
        this.loginTime = loginTime;
        return this;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public GMUserInfo setGuest(boolean guest) {
        isGuest = guest;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public GMUserInfo setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public GMUserInfo setVerified(boolean verified) {
        isVerified = verified;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public GMUserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public GMUserInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public GMUserInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public List<GMConnectInfo> getConnectInfos() {
        return connectInfos;
    }

    /**
     * Takes source ExtraBindData, but getConnectInfos returns GMConnectInfo, so the getter and
     * setter types differ. Each call replaces the previous list rather than appending to it.
     */
    public GMUserInfo setConnectInfos(List<ExtraBindData> connectInfos) {
        // A non-null PatchProxy result is returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectInfos}, this, changeQuickRedirect, false, "7f93e7bd763db182429a7268363a98be");
        if (result != null) {
            return (GMUserInfo) result.result;
        }
        // Null and empty input both clear the field, so getConnectInfos returns null rather than
        // an empty list in both cases.
        if (connectInfos == null || connectInfos.isEmpty()) {
            this.connectInfos = null;
            return this;
        }
        this.connectInfos = new ArrayList<>();
        // Copies field by field in list order. For example, two bind entries yield two
        // GMConnectInfo objects at indexes 0 and 1 carrying the same values, with userId moved to
        // puid.
        for (int i = 0; i < connectInfos.size(); i++) {
            GMConnectInfo info = new GMConnectInfo();
            info.user_type = connectInfos.get(i).user_type;
            info.puid = connectInfos.get(i).userId;
            info.avatar_url = connectInfos.get(i).avatar_url;
            info.nickname = connectInfos.get(i).nickname;
            info.eternal_avatar = connectInfos.get(i).eternalAvatar;
            info.encrypted_nickname = connectInfos.get(i).encryptedNickname;
            this.connectInfos.add(info);
        }
        return this;
    }

    public String getConflictUserId() {
        return conflictUserId;
    }

    public GMUserInfo setConflictUserId(String conflictUserId) {
        this.conflictUserId = conflictUserId;
        return this;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public GMUserInfo setAccountCode(String accountCode) {
        this.accountCode = accountCode;
        return this;
    }

    public boolean isCancelLogoff() {
        return cancelLogoff;
    }

    public GMUserInfo setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
        return this;
    }

    public int getDeleteAccountStatus() {
        return deleteAccountStatus;
    }

    public GMUserInfo setDeleteAccountStatus(int deleteAccountStatus) {
        this.deleteAccountStatus = deleteAccountStatus;
        return this;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public GMUserInfo setRegister(boolean register) {
        isRegister = register;
        return this;
    }

    public GMUserInfo setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
        return this;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public GMUserInfo setPassInfo(PassInfo passInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passInfo}, this, changeQuickRedirect, false, "c2535fcdd0ea171f7095e2ac34b4b2da");
        if (result != null) {
            return (GMUserInfo) result.result;
        }
        // Null clears any earlier pass info instead of keeping it.
        if (null == passInfo) {
            this.passInfo = null;
            return this;
        }
        GMPassInfo gmPassInfo = new GMPassInfo();
        // Concatenating with "" turns passId into text; a passId of 42 becomes "42". The other
        // fields copy across unchanged.
        gmPassInfo.passId = passInfo.passId + "";
        gmPassInfo.email = passInfo.email;
        gmPassInfo.logoffStatus = passInfo.logoffStatus;
        gmPassInfo.subStatus = passInfo.subStatus;
        gmPassInfo.nickname = passInfo.nickname;
        gmPassInfo.avatar = passInfo.avatar;
        // The field is assigned only after the copy is complete, so a partly filled GMPassInfo is
        // never stored.
        this.passInfo = gmPassInfo;
        return this;
    }

    public GMPassInfo getPassInfo() {
        return passInfo;
    }
}
