/*
 * Runs under Robolectric so SessionManager gets an application context; one test writes several
 * kinds of session data, reads each back, then calls logout and expects each getter it checks to
 * fall back to null or to the default it is given.
 */
package com.valdero.vtcdrivertransport.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valdero.vtcdrivertransport.model.FilterModel.FilterRequestDCM;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the session stores is read back, and logout clears it all. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void storesReadsBackAndLogoutClears() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        UserModel user = new UserModel();
        user.id = "7";
        user.name = "Ana";
        session.storeUserDetails(user);
        SyncAPiResponse sync = new SyncAPiResponse();
        sync.status = 200;
        session.storeSyncDetails(sync);
        session.storeLastFilter(new FilterRequestDCM());
        session.isLogin(true);
        session.put("step", "price_manage");

        assertEquals("Ana", session.getUserDetails(false).name);
        // The test expects getUserDetails(true) to return the very object it places in
        // AppConstant.CURRENT_USER, hence assertSame rather than assertEquals.
        UserModel current = session.getUserDetails(true);
        assertSame(current, AppConstant.CURRENT_USER);
        assertEquals(Integer.valueOf(200), session.getSyncDetails().status);
        assertTrue(session.getLastFilterDetails() != null);
        assertTrue(session.isLogin());
        assertEquals("price_manage", session.get("step", ""));

        session.logout();
        assertFalse(session.isLogin());
        assertNull(session.getUserDetails(false));
        assertNull(session.getSyncDetails());
        // Marker details were never stored here, so this only checks that logout leaves them null.
        assertNull(session.getMarkerDetails());
        // After logout the key is gone, so get returns the default passed in.
        assertEquals("", session.get("step", ""));
    }
}
