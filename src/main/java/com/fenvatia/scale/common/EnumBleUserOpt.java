/*
 * Names the three user operations and the number each one puts in a command frame; getVal returns
 * that number, 1, 2 or 3, as an int.
 */
package com.fenvatia.scale.common;

/**
 * What a user command asks the scale to do with the user it carries; val is the opcode byte the
 * command frame holds.
 */
public enum EnumBleUserOpt {

    /** Store the user, or update it when the scale has it already. */
    USER_ADD_OR_UPDATE(1),
    /** Make the user the one the next measurement belongs to. */
    USER_SELECT(2),
    /** Remove the user from the scale. */
    USER_DELETE(3);

    private final int val;

    EnumBleUserOpt(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
