/* Stand-in for the Microsoft VM's permission names (com.ms.security): only the one the applets ask for. */
package com.ms.security;

public class PermissionID {
    public static final PermissionID SYSTEM = new PermissionID();
}
