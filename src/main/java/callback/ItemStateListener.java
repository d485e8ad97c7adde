/*
 * PhotoGridAdapter calls this after each accepted check or uncheck, passing the new state.
 */
package callback;

import android.view.View;

/**
 * Told when a photo of the picker's grid is checked or unchecked.
 */
public interface ItemStateListener {
    void onItemChecked(View view, int position, boolean isChecked);
}
