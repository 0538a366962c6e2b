/*
 * Plain mutable holders for three kinds of upgrade report: a finished check, a check status and a
 * finished download. Every field starts at null or 0 and is set one by one by the code filling the
 * report, so any field left unset reads as that default.
 */
package gsdk.impl.upgrade.DEFAULT

/** A finished check, as update_check_finish reports it. checkStatus: 1 success, 0 failure. */
class UpgradeCheckInfo {
    var packageVersion: String? = null
    var targetPackageVersion: String? = null
    var downloadUrl: String? = null
    /**
     * Starting at 0 means a holder never marked successful reads as a failure.
     */
    var checkStatus: Int = 0
    var errorMessage: String? = null
    var errorTimes: Int = 0
    var errorCode: Int = 0
    var subErrorCode: Int = 0
    var resultType: Int = 0
    var duration: Int = 0
    var upgradeType: Int = 0
    var upgradeSectionFrom: String? = null
    /** 0: a check for a forced upgrade, 1: a query for the game's own rule. */
    var checkType: Int = 0
}

/** A check's status as reportCheckStatus sends it. */
class UpgradeCheckStatus {
    var packageVersion: String? = null
    var targetPackageVersion: String? = null
    var url: String? = null
    var isSuccess: Int = 0
    var errorMsg: String? = null
    var errorTimes: Int = 0
    var errorCode: Int = 0
    var updateCheckResult: Int = 0
    var duration: Int = 0
    var upgradeSectionFrom: String? = null
    var upgradeSectionTo: String? = null
}

/** A finished download, as update_download_finish reports it. */
class UpgradeDownloadInfo {
    var packageVersion: String? = null
    var targetPackageVersion: String? = null
    var url: String? = null
    var urlType: Int = 0
    var isSuccess: Int = 0
    /**
     * A Long here, while both check holders keep duration as an Int.
     */
    var duration: Long = 0
    var errorCode: Int = 0
    var errorMsg: String? = null
}
