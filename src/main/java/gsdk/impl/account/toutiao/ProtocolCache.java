/*
 * Stores the protocol-agreement checkbox states as booleans, and a selection type as an int, in
 * the account space of ICacheService. The first readStatus call in a process runs a one-time
 * migration. If the stored selection type is the default (1, also used when nothing is saved), it
 * resets the cmcc, ctcc, cucc and common keys to false before the read. resetIfDefault applies the
 * same rule whenever it is called. Writes go through saveStatus or saveStatusAndSync, and only
 * non-carrier writes are reported to LoginTracker.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 协议勾选状态缓存管理
 */
public class ProtocolCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These status keys are read through readStatus. The cmcc, ctcc, cucc and common keys are also
     * written together by writeCarrierStatus.
     */
    public static final String commonStatusKey = "protocol_status_common";
    public static final String cmccStatusKey = "protocol_status_cmcc";
    public static final String ctccStatusKey = "protocol_status_ctcc";
    public static final String cuccStatusKey = "protocol_status_cucc";
    public static final String checkboxStatusKey = "gsdkCheckboxStatus";
    /**
     * Holds the int selection type, not a boolean status.
     */
    public static final String selectTypeKey = "protocol_select_type";
    /**
     * Namespace passed to ICacheService for every read and write in this class.
     */
    public static final String accountSpace = "account";

    private static final int protocolTypeNone = 0;
    /**
     * The selection type that triggers the carrier reset. It is also the fallback when no type has
     * been stored.
     */
    private static final int protocolTypeDefault = 1;

    /**
     * Set to true before migrate runs, so later readStatus calls in the same process skip the
     * migration.
     */
    private static boolean migrated = false;

    private static void ensureInitialized() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9f58e096e820abef226800972c54209e") != null) {
            return;
        }
        if (!migrated) {
            migrated = true;
            migrate();
        }
    }

    public static boolean readStatus(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "a518c51f85cc01a479560168f2b5d1a9");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Runs the migration first, so the first read already sees the reset values.
        ensureInitialized();
        // A key that was never written reads as false.
        return ModuleManager.INSTANCE.getService(ICacheService.class).getBoolean(accountSpace, key, false);
    }

    private static void writeStatus(boolean status, String key) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0), key}, null, changeQuickRedirect, true, "bd3a0775dc2273622633c38154af5654") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(accountSpace, key, status);
    }

    /**
     * Writes one value to all four keys, so after a reset they agree with each other.
     */
    private static void writeCarrierStatus(boolean status) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "41e4ada5394219f915b7d7e229afdd87") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(accountSpace, cmccStatusKey, status);
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(accountSpace, ctccStatusKey, status);
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(accountSpace, cuccStatusKey, status);
        ModuleManager.INSTANCE.getService(ICacheService.class).putBoolean(accountSpace, commonStatusKey, status);
    }

    private static int readSelectType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ef6f3d6e2be82a6258c1b4c20c6f8124");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A missing value falls back to 1. For example, when nothing has been saved,
        // readSelectType returns 1, so migrate and resetIfDefault clear the four flags.
        return ModuleManager.INSTANCE.getService(ICacheService.class).getInt(accountSpace, selectTypeKey, protocolTypeDefault);
    }

    /**
     * Any int is stored as it is; only the value 1 later triggers the carrier reset.
     */
    public static void saveSelectType(int selectType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectType)}, null, changeQuickRedirect, true, "e01c3c9b37b341d4e2633ee321c7e394") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(ICacheService.class).putInt(accountSpace, selectTypeKey, selectType);
    }

    private static void migrate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5eddb4f43ddb2da0a803789b661a7290") != null) {
            return;
        }
        // Any saved type other than 1 leaves the stored checkbox states untouched.
        if (readSelectType() == protocolTypeDefault) {
            writeCarrierStatus(false);
        }
    }

    /**
     * Makes the same check as migrate but on every call, so a default type clears the carrier and
     * common flags again each time.
     */
    public static void resetIfDefault() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cd345a3f279a685f419f6361963c8c2b") != null) {
            return;
        }
        if (readSelectType() == protocolTypeDefault) {
            writeCarrierStatus(false);
        }
    }

    /**
     * Treats the key as non-carrier, so the new status is also tracked.
     */
    public static void saveStatus(boolean status, String key) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0), key}, null, changeQuickRedirect, true, "1960a0d931f5e7354c7464379f365ec4") != null) {
            return;
        }
        saveStatusAndSync(status, key, false);
    }

    public static void saveStatusAndSync(boolean status, String key, boolean isCarrier) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0), key, Byte.valueOf(isCarrier ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3428af07c2b092ceaa05a3ca1ec811b9") != null) {
            return;
        }
        writeStatus(status, key);
        // Carrier writes are stored without a tracking event; every other write reports the new
        // status.
        if (!isCarrier) {
            LoginTracker.trackProtocolStatus(status);
        }
    }
}
