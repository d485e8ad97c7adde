/*
 * Immutable pair of the current pager item's position and its view, with a toString for logging.
 */
package app.ui.pager;

import android.view.View;

public class CurrentItemMetaData implements ItemMetaData {
    public final int position;
    public final View view;

    public CurrentItemMetaData(int position, View view) {
        this.position = position;
        this.view = view;
    }

    @Override
    public String toString() {
        return "CurrentItemMetaData{positionOfCurrentItem=" + this.position + ", currentItemView=" + this.view + "}";
    }
}
