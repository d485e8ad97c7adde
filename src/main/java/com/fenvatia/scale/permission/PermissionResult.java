/*
 * An immutable pair that PermissionRequester builds both per permission and for its combined
 * request; toString prints both fields.
 */
package com.fenvatia.scale.permission;

/**
 * The answer to a runtime permission request: the permission (or, for a combined request, the
 * permissions joined by commas) and whether it was granted.
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;

    public PermissionResult(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "PermissionResult{name='" + name + "', granted=" + granted + '}';
    }
}
