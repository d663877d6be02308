/*
 * Result of a PermissionRequest. hasPermission comes when at least one permission is granted
 * (all: every one asked for is); noPermission when at least one is refused (never: one of them
 * was refused for good, so asking again shows nothing and only the system settings can grant it).
 */
package com.fentavo.commonlibrary.permission;

import java.util.List;

public interface PermissionCallback {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
