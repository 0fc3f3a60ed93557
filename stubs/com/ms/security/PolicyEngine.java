/* Stand-in for the Microsoft VM's permission API (com.ms.security), which only that VM had.
 * There is nothing to grant outside it, so asking for a permission does nothing. */
package com.ms.security;

public class PolicyEngine {
    public static void assertPermission(PermissionID permission) {
    }
}
