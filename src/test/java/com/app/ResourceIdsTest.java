package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers that the code's id tables name resolve to the resources that aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void layoutNumberInflatesAndViewNumberFindsItsView() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(LayoutIds.notification_dialog_layout, null);
        TextView title = (TextView) root.findViewById(ViewIds.dialog_title);
        assertNotNull(title);
        assertEquals("dialog_title", context.getResources().getResourceEntryName(com.base.IdRes.dialog_title));
        assertEquals("notification_dialog_layout",
                context.getResources().getResourceEntryName(com.base.LayoutRes.notification_dialog_layout));
        assertEquals("心悦交友", context.getString(StringResourceIds.app_name));
    }
}
