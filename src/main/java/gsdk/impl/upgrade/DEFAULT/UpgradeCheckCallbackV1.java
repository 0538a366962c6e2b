/*
 * Gets UpgradeCheckerV1's answer on the main thread: the parsed release data, no upgrade needed,
 * or an error with its codes.
 */
package gsdk.impl.upgrade.DEFAULT;

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

public interface UpgradeCheckCallbackV1 {
    void onSuccess(UpgradeCheckResponse.Data data);

    void onNoNeedUpgrade();

    /** code: the backend's, or -1 when it cannot be reached; subCode: its detail. */
    void onError(int code, String message, int subCode);
}
