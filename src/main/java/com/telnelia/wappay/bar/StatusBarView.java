/*
 * View with no drawing or behaviour of its own; its two constructors allow it to be created from
 * code or inflated from an XML layout.
 */
package com.telnelia.wappay.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
