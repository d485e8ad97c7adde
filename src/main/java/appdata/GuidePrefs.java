/*
 * Each tag is stored under "guide_need_show_" plus the tag in the GuidePreferences file, and
 * setGuideNeedShow(tag, false) marks that guide as done.
 */
package appdata;

import android.content.Context;

import app.prefs.DefaultAppPreferences;

/**
 * One need-show flag per guide tag. A guide that was never saved needs showing.
 */
public class GuidePrefs extends DefaultAppPreferences {

    private static final String KEY_NEED_SHOW_PREFIX = "guide_need_show_";

    public GuidePrefs(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return "GuidePreferences";
    }

    public boolean isGuideNeedShow(String tag) {
        return getStore().getBoolean(KEY_NEED_SHOW_PREFIX + tag, true);
    }

    public void setGuideNeedShow(String tag, boolean needShow) {
        putBoolean(KEY_NEED_SHOW_PREFIX + tag, needShow);
    }

    /**
     * True once the guide was saved as no longer needed.
     */
    public boolean hasGuideShown(String tag) {
        // The contains check tells a never-saved tag from a saved true: an unsaved tag gives false
        // here, even though isGuideNeedShow gives true for it. Only a saved false gives true.
        return getStore().contains(KEY_NEED_SHOW_PREFIX + tag) && !isGuideNeedShow(tag);
    }
}
