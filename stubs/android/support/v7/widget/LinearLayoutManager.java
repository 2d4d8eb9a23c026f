/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library recyclerview-v7, not on
 * the build's classpath): called members only. Tells the RecyclerView stand-in to lay its items out in
 * a row (HORIZONTAL) or a column (VERTICAL).
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
