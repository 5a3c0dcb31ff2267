/*
 * Checks a first start with no saved login: the application class and its static setup are in
 * place, the files directory exists, and the splash shows its content before opening login.
 */
package com.norsalia.dispatch;

import com.norsalia.dispatch.activitys.LoginAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.CommonApplication;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.base.DispatchBuglyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsAtTheSplashAndOpensLoginWithoutASavedLogin() throws Exception {
        assertTrue(app instanceof DispatchBuglyApplication);
        assertNotNull(CommonApplication.APP_NAME);
        assertNotNull(CommonApplication.mLocationClient);
        assertTrue(new File(ContactUitls.FILES_DIR).isDirectory());
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        assertNotNull(welcome.findViewById(R.id.content_ll));
        // With no login saved, the screen the splash starts must be LoginAct.
        assertNotNull(next(LoginAct.class));
    }
}
