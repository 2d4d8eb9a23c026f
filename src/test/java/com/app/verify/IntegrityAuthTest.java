package com.app.verify;

import static org.junit.Assert.assertEquals;

import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.ui.activity.IdtentityAuthBeforeActivity;
import com.app.ui.activity.IntegrityAuthActivity;

import org.junit.Test;

public class IntegrityAuthTest extends VerifyTestCase {

    @Test
    public void listsTheVerificationsAndTheirState() throws Exception {
        IntegrityAuthActivity page = integrityPage();
        String notYet = text(StringResourceIds.setting_identity_go_to_the_certification);
        assertEquals(notYet, shown(page, ViewIds.identity_auth_button));
        assertEquals(notYet, shown(page, ViewIds.phone_auth_button));
        assertEquals(text(StringResourceIds.setting_identity_go_to_update), shown(page, ViewIds.upload_photo_button));
        assertEquals(text(StringResourceIds.setting_identity_go_to_perfect), shown(page, ViewIds.information_button));
        assertEquals(5, ((android.view.ViewGroup) page.findViewById(ViewIds.intergrity_level_star)).getChildCount());
        assertEquals(0, litStars(page, ViewIds.intergrity_level_star));

        // identity verification asks first for what is missing: here the phone check among others
        page.findViewById(ViewIds.identity_auth_layout).performClick();
        IdtentityAuthBeforeActivity before = started(page, IdtentityAuthBeforeActivity.class);
        assertEquals(android.view.View.VISIBLE, before.findViewById(ViewIds.setting_identity_auth_check_phone_number_layout).getVisibility());
    }
}
