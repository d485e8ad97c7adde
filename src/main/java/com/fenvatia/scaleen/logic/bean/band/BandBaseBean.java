package com.fenvatia.scaleen.logic.bean.band;

import java.io.Serializable;

/**
 * Base of the band's day and detail records (steps, sleep, heart rate, sport). Each record keeps
 * its own columns; the base only marks them as band records that travel between screens.
 */
public abstract class BandBaseBean implements Serializable {
}
