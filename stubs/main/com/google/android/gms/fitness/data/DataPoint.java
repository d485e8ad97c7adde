package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's DataPoint: the values of a data source's type over a time interval.
 */
public final class DataPoint {
    private final DataSource dataSource;
    private final Value[] values;
    private long startNanos;
    private long endNanos;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        this.values = new Value[dataSource.getDataType().getFields().size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value();
        }
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit unit) {
        this.startNanos = unit.toNanos(startTime);
        this.endNanos = unit.toNanos(endTime);
        return this;
    }

    /**
     * Values are set only through getValue(field).setFloat here; the real DataPoint also takes
     * setFloatValues and integer values.
     */
    public Value getValue(Field field) {
        return values[getDataType().indexOf(field)];
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    /** Each point needs its end time and every field set before Google Fit takes it. */
    void checkValid() {
        if (endNanos <= 0 || startNanos > endNanos) {
            throw new IllegalArgumentException("Data point does not have the timestamp set");
        }
        for (int i = 0; i < values.length; i++) {
            if (!values[i].isSet()) {
                throw new IllegalArgumentException("Data point has no value for "
                        + getDataType().getFields().get(i).getName());
            }
        }
    }
}
