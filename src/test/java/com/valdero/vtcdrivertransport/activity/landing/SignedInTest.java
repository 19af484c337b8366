package com.valdero.vtcdrivertransport.activity.landing;

import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.Before;

/** A user signed up through the server and logged in, with the sync data. */
public abstract class SignedInTest extends AppTest {
    protected SessionManager session;
    protected String token;

    @Before
    public void signIn() {
        AppConstant.NOUNCE = "";
        AppConstant.SelectPlanId = "";
        session = new SessionManager(app);
        token = signUp("Ana", "ana@test.local", "612345678");
        logIn(token);
    }
}
