/*
 * Keys are the prefix plus the position number, so position 3 reads and writes "ads_position_3" in
 * the AdPreferences file. Each save replaces that position's earlier JSON.
 */
package appdata;

import android.content.Context;

import app.prefs.DefaultAppPreferences;

/**
 * The ads last fetched for each UI position, kept as the server's JSON so they can be shown
 * offline.
 */
public class AdStore extends DefaultAppPreferences {

    private static final String KEY_ADS_PREFIX = "ads_position_";

    public AdStore(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        // A separate file name keeps the ad keys apart from the other stores.
        return "AdPreferences";
    }

    public void saveAds(int position, String json) {
        putString(KEY_ADS_PREFIX + position, json);
    }

    /**
     * Empty text when nothing was saved for the position.
     */
    public String getAds(int position) {
        return getString(KEY_ADS_PREFIX + position);
    }
}
