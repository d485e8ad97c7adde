package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's Value: one float field of a data point, unset until written.
 */
public final class Value {
    private boolean set;
    private float value;

    Value() {
    }

    public void setFloat(float value) {
        this.value = value;
        this.set = true;
    }

    public float asFloat() {
        if (!set) {
            throw new IllegalStateException("Value is not set");
        }
        return value;
    }

    public boolean isSet() {
        return set;
    }

    @Override
    public String toString() {
        return set ? String.valueOf(value) : "unset";
    }
}
