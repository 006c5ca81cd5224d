/*
 * Keeps the set of Hong Kong market permissions held, plus per-market level values, and decides
 * which permissions are granted based on whether the IP is flagged as mainland China. Each granted
 * permission is stored as its position in permissionCodes inside a sorted PermisArrays. The index
 * groups built in the constructor set the priority order used by the lookup methods. Restricted
 * codes requested outside China are parked in temporaryPermission instead of being granted, and
 * initIpState later either grants them or strips them according to the IP flag. Changes to the
 * granted set post an event for TCPManager through EventBus2.
 */
package com.drateto.core.permission;

import android.text.TextUtils;

import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.TCPManager;
import com.drateto.core.util.SseSerializable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BasePermission implements SseSerializable {
    /**
     * The position of each code here is its index everywhere else: hk10 0, hk5 1, szhk5 2, hka1 3,
     * hkd1 4, hk1 5, szhk1 6, hkaz 7, hkdz 8. Reordering this array changes every priority group
     * below.
     */
    protected final String[] permissionCodes = new String[]{"hk10", "hk5", "szhk5", "hka1", "hkd1", "hk1", "szhk1", "hkaz",
                                                            "hkdz"};
    protected final String[] restrictedCodes = new String[]{"hk10", "hk5", "szhk5"};
    /**
     * Granted at construction; not final because MarketPermission sets it to null after the first
     * explicit grant.
     */
    protected String[] defaultHkCodes = new String[]{"hk1", "szhk1"};
    protected final Integer[] pureHkIndices;
    protected final Integer[] hsHkIndices;
    protected final Integer[] szHkIndices;
    protected final Integer[] indexIndices;
    protected PermisArrays<Integer> permissionIndices;
    protected Map<String, String> levels;
    int hk10Index, hk5Index, hka1Index, hk1Index, hkd1Index, hkazIndex, szhk5Index, szhk1Index, hkdzIndex;
    /**
     * Restricted codes that were requested but withheld, each stored under itself, so initIpState
     * can grant them later.
     */
    private ConcurrentHashMap<String, String> temporaryPermission = new ConcurrentHashMap<>();
    /**
     * 港股权限判断
     */
    private List<String> restrictedList = Arrays.asList(restrictedCodes);

    protected BasePermission() {
        for (int i = 0; i < permissionCodes.length; i++) {
            switch (permissionCodes[i]) {
                case "hk10":
                    hk10Index = i;
                    break;
                case "hk5":
                    hk5Index = i;
                    break;
                case "hka1":
                    hka1Index = i;
                    break;
                case "hk1":
                    hk1Index = i;
                    break;
                case "hkd1":
                    hkd1Index = i;
                    break;
                case "hkaz":
                    hkazIndex = i;
                    break;
                case "szhk5":
                    szhk5Index = i;
                    break;
                case "szhk1":
                    szhk1Index = i;
                    break;
                case "hkdz":
                    hkdzIndex = i;
                    break;
            }
        }
        // With the indices above these are {0,3,4}, {0,1,3,5,4}, {0,2,3,6,4} and {7,8}; the
        // lookups search in array order, not index order.
        pureHkIndices = new Integer[]{hk10Index, hka1Index, hkd1Index};
        hsHkIndices = new Integer[]{hk10Index, hk5Index, hka1Index, hk1Index, hkd1Index};
        szHkIndices = new Integer[]{hk10Index, szhk5Index, hka1Index, szhk1Index, hkd1Index};
        indexIndices = new Integer[]{hkazIndex, hkdzIndex};
        permissionIndices = new PermisArrays<>();
        levels = new HashMap<>();
        levels.put("shsz", "1");
        // Must run after permissionIndices is created; hk1 and szhk1 are not restricted, so both
        // are granted.
        initDefaults();
    }

    private void initDefaults() {
        for (String defaultHkCode : defaultHkCodes) {
            addCode(defaultHkCode);
        }
    }

    private void notifyPermissionChanged() {
        EventBus2.getInstance().post("", TCPManager.class);
    }

    /**
     * Restricted codes are granted only when the IP is flagged as China. Otherwise the code is
     * parked in temporaryPermission and its index is removed, with no event posted.
     */
    protected synchronized BasePermission addCode(String hkCode) {
        if (isChinaIp() || !restrictedList.contains(hkCode)) {
            enablePermission(hkCode);
            return this;
        }
        temporaryPermission.put(hkCode, hkCode);
        int index = findIndex(hkCode);
        if (index == -1) return this;
        permissionIndices.remove(Integer.valueOf(index));

        return this;
    }

    /**
     * Revokes each restricted permission that is currently granted and parks it for later
     * restoration. Codes that are not granted are not parked, and no change event is posted.
     */
    protected void applyNonChinaRestrictions() {
        for (String restrictedCode : restrictedList) {
            int index = findIndex(restrictedCode);
            if (index == -1) continue;
            if (permissionIndices.remove(Integer.valueOf(index))) {
                temporaryPermission.put(restrictedCode, restrictedCode);
            }
        }
    }

    /**
     * Only the single digit 1 or 2 is stored; anything else, including null, leaves the map
     * unchanged. The first argument is the map key.
     */
    protected void putLevel(String permissionCodes, String level) {
        if (!TextUtils.isEmpty(level) && level.matches("[1-2]{1}"))
            levels.put(permissionCodes, level);
    }

    protected synchronized BasePermission clearPermissions() {
        temporaryPermission.clear();
        permissionIndices.clear();
        notifyPermissionChanged();
        return this;
    }

    /**
     * Unknown or already granted codes return early, so no duplicate event is posted; in the
     * already-granted case the code stays parked.
     */
    protected void enablePermission(String permissionCode) {
        int index = findIndex(permissionCode);
        if (index == -1) return;

        if (permissionIndices.contains(index)) return;
        permissionIndices.add(index);
        temporaryPermission.remove(permissionCode);
        notifyPermissionChanged();
    }

    /**
     * Empty or unknown codes are ignored. Otherwise the code is dropped from both collections and
     * an event is posted even if it was not granted.
     */
    protected synchronized BasePermission removePermission(String hkCode) {
        if (TextUtils.isEmpty(hkCode)) return this;
        int index = findIndex(hkCode);
        if (index == -1) return this;

        temporaryPermission.remove(hkCode);
        permissionIndices.remove(Integer.valueOf(index));
        notifyPermissionChanged();
        return this;
    }

    /**
     * Scans in the order hk10, szhk5, hka1, szhk1, hkd1 and returns the first granted code in
     * upper case, or null.
     */
    protected String getFirstSzHkPermission() {
        String permission = null;
        for (int i = 0; i < szHkIndices.length; i++) {
            if (permissionIndices.contains(szHkIndices[i])) {
                permission = normalizeCode(permissionCodes[szHkIndices[i]]);
                break;
            }
        }
        return permission;
    }

    /**
     * A case-sensitive linear search; a null argument throws NullPointerException.
     */
    protected int findIndex(String permissionCode) {
        for (int i = 0; i < permissionCodes.length; i++) {
            if (permissionCode.equals(permissionCodes[i]))
                return i;
        }
        return -1;
    }

    protected String getFirstHsHkPermission() {
        String permission = null;
        for (int i = 0; i < hsHkIndices.length; i++) {
            if (permissionIndices.contains(hsHkIndices[i])) {
                permission = normalizeCode(permissionCodes[hsHkIndices[i]]);
                break;
            }
        }
        return permission;
    }

    /**
     * Every "sz" is removed before the lookup, so "szhk5" resolves to hk5 (1) and "szhk1" to hk1
     * (5).
     */
    protected int findHkIndex(String lowers) {
        String hk = lowers.replace("sz", "");
        int id = findIndex(hk);
        return id;
    }

    protected String normalizeCode(String permission) {
        if (TextUtils.isEmpty(permission)) return null;
        return permission.toUpperCase();
    }

    /**
     * Keeps the lower-cased text before the first underscore, so "ABC_1" gives "abc".
     */
    protected String getBaseCode(String code) {
        return code.split("_")[0].toLowerCase();
    }

    /**
     * When the flag reads as China, every parked code is granted. enablePermission removes entries
     * while this loop runs, which the ConcurrentHashMap iterator tolerates. Otherwise, granted
     * restricted codes are revoked and parked.
     */
    public BasePermission initIpState() {
        synchronized (this) {
            if (isChinaIp()) {
                for (Map.Entry<String, String> entry : temporaryPermission.entrySet()) {
                    enablePermission(entry.getKey());
                }
            } else {
                applyNonChinaRestrictions();
            }
        }
        return this;
    }

    /**
     * True only when the stored flag is exactly "y".
     */
    public boolean isChinaIp() {
        return "y".equals(XmlModel.getInstance().getIpIsc());
    }
}
