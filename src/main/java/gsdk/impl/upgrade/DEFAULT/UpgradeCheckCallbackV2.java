/*
 * Gets a V2 check's answer on the main thread: the offered package, no upgrade, or an error.
 */
package gsdk.impl.upgrade.DEFAULT;

public interface UpgradeCheckCallbackV2 {
    void onSuccess(UpgradeResponse.CheckResponseV2 result);

    void onNoNeedUpgrade();

    /** code: the backend's, or -1 when it cannot be reached; subCode: its detail. */
    void onError(int code, String message, int subCode);
}
