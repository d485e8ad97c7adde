package com.fenvatia.scale.lib.util;

import static org.junit.Assert.assertEquals;

import com.fenvatia.scaleen.common.EnumWeightUnit;

import org.junit.Test;

/**
 * Weights are stored in kg and shown in the user's unit (the callers' NumberFormatUtil.convertWeight
 * and toFloat): kg to unit and back must agree, rounded to the decimals asked for.
 */
public class DataConvertUtilsTest {

    @Test
    public void kilogramsConvertToTheShownUnitAndBack() {
        assertEquals(154.3f, DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.UNIT_LB, 70f, 1), 0f);
        assertEquals(140.0f, DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.UNIT_JING, 70f, 1), 0f);
        assertEquals(70.0f, DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.UNIT_KG, 70.04f, 1), 0f);
        assertEquals(70.0f, DataConvertUtils.convertUnitToKg(EnumWeightUnit.UNIT_LB, 154.3f, 1), 0f);
        assertEquals(70.0f, DataConvertUtils.convertUnitToKg(EnumWeightUnit.UNIT_JING, 140f, 1), 0f);
        assertEquals(154.3f, DataConvertUtils.normalizeWeightByCode((short) 2, 70f), 0f);
    }

    @Test
    public void aValueTruncatedToMoreDecimalsThanItPrintsKeepsItsDigits() {
        assertEquals("2.67", DataConvertUtils.truncateToDecimals(2.675f, 2));
        assertEquals("70.0", DataConvertUtils.truncateToDecimals(70f, 2));
    }
}
