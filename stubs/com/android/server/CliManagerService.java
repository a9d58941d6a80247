// Stand-in for the device framework: the CLI (external lid display) service.
package com.android.server;

import com.motorola.hardware.ICliManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CliManagerService extends ICliManager.Stub {
    // The user's choices per user id, per package: access to the CLI, and transition to it.
    private final Map<Integer, Map<String, Boolean>> mAccess = new HashMap<>();
    private final Map<Integer, Map<String, Boolean>> mTransition = new HashMap<>();

    /**
     * The packages, by name, that match any of the flags: set by user (1), access allowed (4) or
     * denied (8), transition allowed (16) or denied (32). This device has no preloaded, CLI-only or
     * present-on-CLI-only packages, so flags 2, 64 and 128 match none.
     */
    @Override
    public List<String> getCliAccessPackagesAsUser(int flags, int userId) {
        Map<String, Boolean> access = forUser(mAccess, userId);
        Map<String, Boolean> transition = forUser(mTransition, userId);
        TreeSet<String> packages = new TreeSet<>(access.keySet());
        packages.addAll(transition.keySet());
        List<String> result = new ArrayList<>();
        for (String pkg : packages) {
            Boolean a = access.get(pkg);
            Boolean t = transition.get(pkg);
            if ((flags & 1) != 0 && a != null
                    || (flags & 4) != 0 && Boolean.TRUE.equals(a)
                    || (flags & 8) != 0 && Boolean.FALSE.equals(a)
                    || (flags & 16) != 0 && Boolean.TRUE.equals(t)
                    || (flags & 32) != 0 && Boolean.FALSE.equals(t)) {
                result.add(pkg);
            }
        }
        return result;
    }

    @Override
    public boolean queryCliAccessAsUser(String packageName, int userId) {
        return forUser(mAccess, userId).getOrDefault(packageName, false);
    }

    @Override
    public boolean queryCliTransitionAsUser(String packageName, int userId) {
        return forUser(mTransition, userId).getOrDefault(packageName, false);
    }

    @Override
    public void setCliAccessAsUser(String packageName, boolean allow, int userId) {
        forUser(mAccess, userId).put(packageName, allow);
    }

    @Override
    public void setCliTransitionAsUser(String packageName, boolean allow, int userId) {
        forUser(mTransition, userId).put(packageName, allow);
    }

    private static Map<String, Boolean> forUser(Map<Integer, Map<String, Boolean>> byUser, int userId) {
        return byUser.computeIfAbsent(userId, u -> new HashMap<>());
    }
}
