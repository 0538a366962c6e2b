/*
 * Holds one upgrade check's answer as the game receives it, through
 * IUpgradeCallBack.onUpgradeSuccess or IUpgradeCallbackWithCustomUI.onCheckSuccess. The
 * constructor sets every field once and they stay final. The one exception is netStatus, which is
 * set afterwards through setNetStatus.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

/** A check's result as the game sees it. netStatus: -1 none, 1 and 2 as the channel reports them. */
public class UpgradeCheckResult {
    public final String channel;
    public final String url;
    public final String backupUrl;
    public final int urlType;
    public final String text;
    public final boolean forceUpdate;
    public final int forceUpdateType;
    public final String version;
    public final String minVersion;
    public final String maxVersion;
    public final boolean antiHijacking;
    public final boolean preDownload;
    /**
     * Not a constructor argument, so it stays 0 until setNetStatus is called; the -1 that the
     * class comment gives for no network has to be set explicitly.
     */
    private int netStatus;

    public UpgradeCheckResult(String channel, String url, String backupUrl, int urlType, String text,
                              boolean forceUpdate, int forceUpdateType, String version, String minVersion,
                              String maxVersion, boolean antiHijacking) {
        // Delegates with preDownload false, so a result built through this constructor never
        // reports a pre-download.
        this(channel, url, backupUrl, urlType, text, forceUpdate, forceUpdateType, version, minVersion,
                maxVersion, antiHijacking, false);
    }

    public UpgradeCheckResult(String channel, String url, String backupUrl, int urlType, String text,
                              boolean forceUpdate, int forceUpdateType, String version, String minVersion,
                              String maxVersion, boolean antiHijacking, boolean preDownload) {
        this.channel = channel;
        this.url = url;
        this.backupUrl = backupUrl;
        this.urlType = urlType;
        this.text = text;
        this.forceUpdate = forceUpdate;
        this.forceUpdateType = forceUpdateType;
        this.version = version;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.antiHijacking = antiHijacking;
        this.preDownload = preDownload;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }
}
