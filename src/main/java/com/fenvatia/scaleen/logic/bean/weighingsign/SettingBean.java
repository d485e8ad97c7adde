package com.fenvatia.scaleen.logic.bean.weighingsign;

import java.io.Serializable;

/**
 * The server's answer to saving the check-in settings; the settings screen reads only whether
 * the save succeeded.
 */
public class SettingBean implements Serializable {
}
