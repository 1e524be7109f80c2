/*
 * Asks the user for dangerous permissions that the manifest declares but that are not yet granted.
 * Each caller's action is remembered together with the set of permissions it still waits on.
 * requestAllManifestPermissionsIfNecessary either calls onGranted at once or records a Pending
 * entry and starts a system request. Later, the activity must pass its result arrays to
 * notifyPermissionsChange, which removes each entry once its outcome is known. One shared instance
 * holds the pending list, and both public methods lock on it so a result and a new request never
 * interleave.
 */
package com.jalrevan.workmate.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限：申请清单里尚未获准的危险权限，页面在 onRequestPermissionsResult 里把结果交回来
 */
public class PermissionsManager {
    /**
     * notifyPermissionsChange is never given a request code, so any arrays passed to it are
     * treated as answers to these requests.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    /**
     * An entry leaves this list right after it has received one onGranted or one onDenied; entries
     * whose permissions never appear in a result stay here.
     */
    private final List<Pending> pendingActions = new ArrayList<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * A null action still triggers the system request, but nothing is recorded to receive the
     * result.
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : manifestPermissions(activity)) {
            if (isDangerous(activity, permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Everything is already granted (or nothing dangerous is declared): onGranted runs
        // synchronously and no system dialog appears.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            // The set is a copy, so removing granted permissions from it later does not touch the
            // missing list.
            pendingActions.add(new Pending(action, new HashSet<>(missing)));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Example: an entry waiting on {CAMERA, STORAGE} gets CAMERA granted and STORAGE denied.
     * CAMERA is removed from the set, onDenied(STORAGE) fires, and the entry is dropped. If only
     * CAMERA had been reported, the entry would stay waiting on STORAGE.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<Pending> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            Pending pending = iterator.next();
            boolean done = false;
            // Empty result arrays count as a denial of one still-waiting permission. Which one is
            // reported is not defined, because HashSet iteration order is unspecified.
            if ((permissions.length == 0 || results.length == 0) && !pending.waiting.isEmpty()) {
                pending.action.onDenied(pending.waiting.iterator().next());
                done = true;
            }
            // The loop stops at the shorter array or at the first denial, so results after a
            // denial are ignored for this entry.
            for (int i = 0; i < permissions.length && i < results.length && !done; i++) {
                if (!pending.waiting.contains(permissions[i])) {
                    continue;
                }
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    pending.waiting.remove(permissions[i]);
                } else {
                    pending.action.onDenied(permissions[i]);
                    done = true;
                }
            }
            if (!done && pending.waiting.isEmpty()) {
                pending.action.onGranted();
                done = true;
            }
            if (done) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns an empty array when the package declares no permissions or the lookup fails, so the
     * caller's loop simply does nothing.
     */
    private static String[] manifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    /** 系统不认识的权限不是危险权限 */
    private static boolean isDangerous(Activity activity, String permission) {
        try {
            PermissionInfo info = activity.getPackageManager().getPermissionInfo(permission, 0);
            // Only the base protection bits are compared, so extra flag bits above the mask cannot
            // hide a dangerous level.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * One caller's action paired with a mutable set of permissions that have not been granted yet.
     */
    private static class Pending {
        final PermissionsResultAction action;
        final Set<String> waiting;

        Pending(PermissionsResultAction action, Set<String> waiting) {
            this.action = action;
            this.waiting = waiting;
        }
    }
}
