/*
 * Gets queryRule's outcome on the main thread: a rule, no upgrade, or an error.
 */
package gsdk.impl.upgrade.DEFAULT;

public interface RuleQueryListener {
    void onResult(RuleQueryResponse.RuleResult result);

    void onNoUpgrade();

    void onError(int code, String message, int subCode);
}
