/*
 * Tests ProtocolCache's stored agreement statuses, PasswordVisibilityHelper and LiveDataSwitchMap
 * in an app that AppHarness launches. Which status changes get tracked is read back from the
 * session logs of IMainInternalService, keeping only protocol-status events. setUp sets
 * ProtocolCache's static migrated flag to false, so each test sees the first-read migration again.
 */
package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class AccountHelpersTest {
    private Activity engine;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
        AppHarness.setStatic(ProtocolCache.class, "migrated", false);
    }

    /**
     * Collects the int status from the params of each log whose event is the protocol-status
     * event, in log order.
     */
    private List<Integer> trackedStatuses() {
        List<Integer> statuses = new ArrayList<>();
        for (JSONObject log : RocketCn.getInstance().getComponent(IMainInternalService.class).getSessionLogs()) {
            if (log.optString("event").equals(LoginTracker.EVENT_PROTOCOL_STATUS)) {
                statuses.add(log.optJSONObject("params").optInt("status"));
            }
        }
        return statuses;
    }

    @Test
    public void protocolStatusesAreKeptAndNonCarrierChangesTracked() {
        // Nothing saved yet, so the checkbox status reads false.
        assertFalse(ProtocolCache.readStatus(ProtocolCache.checkboxStatusKey));
        ProtocolCache.saveStatus(true, ProtocolCache.checkboxStatusKey);
        // A carrier key with sync requested adds no tracked status.
        ProtocolCache.saveStatusAndSync(false, ProtocolCache.cmccStatusKey, true);
        assertTrue(ProtocolCache.readStatus(ProtocolCache.checkboxStatusKey));
        // Only the checkbox save is tracked, with true written as 1.
        assertEquals(Arrays.asList(1), trackedStatuses());
    }

    @Test
    public void defaultSelectTypeClearsCarrierStatusesOnFirstReadAndOnReset() throws Exception {
        ProtocolCache.saveStatusAndSync(true, ProtocolCache.ctccStatusKey, true);
        // With the default select type, the first read runs the migration, and it clears the
        // carrier status saved just before.
        assertFalse(ProtocolCache.readStatus(ProtocolCache.ctccStatusKey));

        ProtocolCache.saveSelectType(2);
        ProtocolCache.saveStatusAndSync(true, ProtocolCache.ctccStatusKey, true);
        // With select type 2, resetIfDefault leaves carrier statuses alone, so the read is true.
        ProtocolCache.resetIfDefault();
        assertTrue(ProtocolCache.readStatus(ProtocolCache.ctccStatusKey));
        ProtocolCache.saveSelectType(1);
        // The migration has already run in this test, so changing the type back to 1 clears
        // nothing by itself.
        assertTrue("migration runs once", ProtocolCache.readStatus(ProtocolCache.ctccStatusKey));
        // With type 1, resetIfDefault clears both the carrier and the common status.
        ProtocolCache.resetIfDefault();
        assertFalse(ProtocolCache.readStatus(ProtocolCache.ctccStatusKey));
        assertFalse(ProtocolCache.readStatus(ProtocolCache.commonStatusKey));
    }

    @Test
    public void passwordShowsAndHidesWithItsIcon() {
        EditText password = new EditText(engine);
        password.setText("secret");
        ImageView icon = new ImageView(engine);
        // Showing the password swaps in HideReturnsTransformationMethod and puts the cursor at the
        // end, which is 6 for "secret".
        PasswordVisibilityHelper.setPasswordVisible(true, password);
        PasswordVisibilityHelper.updateVisibilityIcon(true, icon);
        assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(6, password.getSelectionEnd());
        assertEquals(R.drawable.icon_show_password, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Hiding it brings back PasswordTransformationMethod, and the icon switches to the hidden
        // drawable.
        PasswordVisibilityHelper.setPasswordVisible(false, password);
        PasswordVisibilityHelper.updateVisibilityIcon(false, icon);
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(R.drawable.icon_hidden_password, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchMapFollowsOnlyTheLatestMappedLiveData() {
        MutableLiveData<Integer> source = new MutableLiveData<>();
        List<MutableLiveData<String>> mapped = Arrays.asList(new MutableLiveData<>(), new MutableLiveData<>());
        LiveData<String> output = LiveDataSwitchMap.switchMap(source, mapped::get);
        List<String> seen = new ArrayList<>();
        // observeForever makes output active; without an observer the switch map would not follow
        // its sources.
        output.observeForever(seen::add);
        source.setValue(0);
        mapped.get(0).setValue("a");
        source.setValue(1);
        mapped.get(1).setValue("b");
        // After the switch to index 1, mapped[0] is detached, so "stale" never reaches output.
        mapped.get(0).setValue("stale");
        // Setting the same index again emits nothing new; seen stays "a", "b".
        source.setValue(1);
        assertEquals(Arrays.asList("a", "b"), seen);
    }
}
