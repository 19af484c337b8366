/*
 * Drives the account screens end to end under Robolectric. Each test creates users through the
 * inherited helpers, opens activities, types into and clicks their views, and then checks which
 * screen each one starts. The static helpers read what the app leaves behind: the newest toast,
 * the last SMS logged under PhoneAuthProvider, and the date dialog. googleSignIn and smsScreen
 * chain several screens so that a test can start partway through sign-up. Results are read from
 * the process-wide AppConstant.CURRENT_USER, SessionManager and Prefs, which assertLoggedIn checks
 * against each other.
 */
package com.valdero.vtcdrivertransport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.EditProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.more.MoreActivity;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationRequest;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Log in, sign up, phone check, forgot password, change of mobile and log out against the server stand-in. */
public class AccountJobsTest extends AppTest {

    /**
     * Clicks a view and returns the toast that click produced. Because the count is taken before
     * the click, an older toast is never returned. The wait covers toasts that appear only after a
     * server reply.
     */
    static String toastOf(Activity a, int id) throws InterruptedException {
        int n = ShadowToast.shownToastCount();
        click(a, id);
        // If the click shows no toast, the whole test rests on waitUntil's own limit.
        waitUntil(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the code from the newest SMS. The code is taken to be the last six characters of the
     * message logged under PhoneAuthProvider. If no SMS has been logged yet, l.get(-1) throws.
     */
    static String smsCode() {
        List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String m = l.get(l.size() - 1).msg;
        return m.substring(m.length() - 6);
    }

    static void pickBirthDate(Activity a) {
        click(a, R.id.txtDateOfBirth);
        // Lets the main looper run for half a second so the date picker dialog is built before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks the last child of the dialog's root view. The tests expect this to confirm the
        // preset date, which is then shown as yyyy-MM-dd.
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    /** Signs in with Google from the login screen as the user types it; the sign-up screen that opens. */
    Intent googleSignUp(String name, String email) throws Exception {
        // The Intent that opens CreateNewAccountActivity carries a gmailLogin extra;
        // socialSignUpLogsInAndSyncs passes that extra on to smsScreen.
        return next(googleSignIn(name, email), CreateNewAccountActivity.class);
    }

    /**
     * Returns the login-method screen after the Google result has been delivered to it, so the
     * caller can check which screen it opens next.
     */
    LoginMethodActivity googleSignIn(String name, String email) throws Exception {
        LoginMethodActivity method = open(LoginMethodActivity.class, null);
        click(method, R.id.btnGoogle);
        ShadowActivity.IntentForResult signIn = shadowOf(method).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity. It is removed here so that a
        // later next() on this screen sees the screen opened after the result.
        shadowOf(method).getNextStartedActivity();
        Activity google = open(SignInHubActivity.class, signIn.intent);
        // The sign-in screen's form has three children, used by index: the name field, the email
        // field, and the button that finishes sign-in.
        ViewGroup form = (ViewGroup) ((ViewGroup) google.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(name);
        ((TextView) form.getChildAt(1)).setText(email);
        form.getChildAt(2).performClick();
        // Hands the sign-in screen's result code and data back to the login screen, as the system
        // would when a started-for-result activity finishes.
        shadowOf(method).receiveResult(signIn.intent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        return method;
    }

    /** Fills the sign-up form (name and email unless a social sign-in gave them) and opens the SMS screen. */
    Intent smsScreen(String gmailLogin, String email) throws Exception {
        CreateNewAccountActivity a = open(CreateNewAccountActivity.class, new Intent(app, CreateNewAccountActivity.class).putExtra("gmailLogin", gmailLogin));
        // A null email means a social sign-in has already filled the name and email, so only the
        // shared fields are typed.
        if (email != null) {
            type(a, R.id.edtName, "Ana");
            type(a, R.id.edtEmail, email);
        }
        // With code 33 and the typed 0612345678, the app sends +33612345678 to the SMS screen; the
        // leading 0 is dropped.
        a.country_code.setCountryForPhoneCode(33);
        type(a, R.id.edtMobile, "0612345678");
        pickBirthDate(a);
        // imgCheck is the box whose absence gives the check_error toast; continuing fails without
        // it.
        click(a, R.id.imgCheck);
        click(a, R.id.lContinue);
        return next(a, VerificationFirebaseActivity.class);
    }

    /**
     * Checks that the in-memory user, the stored user details and the stored token all agree, and
     * that the token is not empty.
     */
    void assertLoggedIn(String email) {
        SessionManager s = new SessionManager(app);
        assertTrue(s.isLogin());
        assertEquals(email, AppConstant.CURRENT_USER.email);
        assertEquals(email, s.getUserDetails(false).email);
        assertEquals(AppConstant.CURRENT_USER.vAuthToken, s.get(app.getString(R.string.token), ""));
        assertFalse(AppConstant.CURRENT_USER.vAuthToken.isEmpty());
    }

    @Test
    public void logInStoresUserAndOpensLanding() throws Exception {
        signUp("Ana", "ana@test.org", "612345678");
        LoginMethodActivity method = open(LoginMethodActivity.class, null);
        click(method, R.id.btnSignUp);
        // Only the started screen is checked. The same method screen is then reused to reach the
        // login screen.
        next(method, CreateNewAccountActivity.class);
        click(method, R.id.btnLogin);
        LoginYourAccountActivity login = follow(method, LoginYourAccountActivity.class);
        click(login, R.id.txtForgot);
        next(login, ForgotActivity.class);

        assertEquals(login.getString(R.string.str_can_not_empty), toastOf(login, R.id.btnLogin));
        type(login, R.id.edtEmailPhone, "ana@test.org");
        type(login, R.id.edtPassword, "secret2");
        // A wrong password gets the server's error text, not a string from the app's resources.
        assertEquals("Invalid email/phone number or password.", toastOf(login, R.id.btnLogin));
        // Logging in by mobile also works with spaces and the +33 prefix.
        type(login, R.id.edtEmailPhone, "+33 612 345 678");
        type(login, R.id.edtPassword, "secret1");
        click(login, R.id.btnLogin);
        next(login, LandingActivity.class);
        assertLoggedIn("ana@test.org");
    }

    @Test
    public void signUpChecksFormAndRegisteredEmailThenOpensSmsScreen() throws Exception {
        signUp("Ana", "taken@test.org", "699999999");
        CreateNewAccountActivity a = open(CreateNewAccountActivity.class, null);
        // Waits for the sync reply so that the terms link has a URL to open.
        waitUntil(() -> a.syncAPiResponse.data != null);
        click(a, R.id.imgGlow);
        // The terms page is loaded from the local test server.
        assertTrue(next(a, WebViewActivity.class).getStringExtra("postUrl").startsWith("http://127.0.0.1:"));

        // The validation order is fixed by these steps: name, email, date of birth, email format,
        // mobile, tick box. Each toast appears only once the earlier fields pass.
        assertEquals(a.getString(R.string.str_registration_user_name_error), toastOf(a, R.id.lContinue));
        type(a, R.id.edtName, "Ana");
        assertEquals(a.getString(R.string.str_registration_email_error), toastOf(a, R.id.lContinue));
        type(a, R.id.edtEmail, "ana@");
        assertEquals(a.getString(R.string.user_date_of_birth_error), toastOf(a, R.id.lContinue));
        pickBirthDate(a);
        assertTrue(a.txtDateOfBirth.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(a.getString(R.string.validation_login_email), toastOf(a, R.id.lContinue));
        // An email with a leading space passes the first format check. It is refused only later,
        // with str_registration_validation_login_email, once the box is ticked.
        type(a, R.id.edtEmail, " taken@test.org");
        assertEquals(a.getString(R.string.str_registration_mobile_error), toastOf(a, R.id.lContinue));
        a.country_code.setCountryForPhoneCode(33);
        type(a, R.id.edtMobile, "0612345678");
        assertEquals(a.getString(R.string.check_error), toastOf(a, R.id.lContinue));
        click(a, R.id.imgCheck);
        assertEquals(a.getString(R.string.str_registration_validation_login_email), toastOf(a, R.id.lContinue));
        type(a, R.id.edtEmail, "taken@test.org");
        // Both "already registered" checks come from the server, using the accounts made by signUp
        // at the start.
        assertEquals("This email is already registered.", toastOf(a, R.id.lContinue));
        type(a, R.id.edtEmail, "new@test.org");
        type(a, R.id.edtMobile, "699 999 999");
        assertEquals("This mobile number is already registered.", toastOf(a, R.id.lContinue));

        click(a, R.id.ivEdit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // 5001 is the request code the photo picker is started with; the chosen file's path later
        // appears as coverImagePath.
        assertEquals(5001, pick.requestCode);
        shadowOf(a).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(a, R.id.edtMobile, "0612345678");
        click(a, R.id.radioFemale);
        click(a, R.id.lContinue);
        Intent sms = next(a, VerificationFirebaseActivity.class);
        assertEquals("normalRegistration", sms.getStringExtra("typOfLogin"));
        // The registration travels as JSON in the registration extra. Its mobile is stored without
        // the country code, which is kept in countryCode.
        assertEquals("+33612345678", sms.getStringExtra("mobileNumber"));
        RegistrationRequest r = new Gson().fromJson(sms.getStringExtra("registration"), RegistrationRequest.class);
        assertEquals("new@test.org", r.email);
        assertEquals("612345678", r.mobile);
        assertEquals("+33", r.countryCode);
        assertEquals(a.txtDateOfBirth.getText().toString(), r.date_of_birth);
        assertEquals(photo.getPath(), r.coverImagePath);
        assertEquals("Female", r.gender);

        // Google sign-in from the login screen fills in the name and email.
        CreateNewAccountActivity g = open(CreateNewAccountActivity.class, googleSignUp("Bo", "bo@test.org"));
        assertEquals("Bo", g.edtName.getText().toString());
        assertEquals("bo@test.org", g.edtEmail.getText().toString());
    }

    @Test
    public void normalSignUpChecksCodeThenSetsPassword() throws Exception {
        VerificationFirebaseActivity v = open(VerificationFirebaseActivity.class, smsScreen(null, "new@test.org"));
        String first = smsCode();
        com.chaos.view.PinView pin = v.findViewById(R.id.otp_view);
        click(v, R.id.lContinue);
        assertEquals(v.getString(R.string.str_can_not_empty), pin.getError());
        // Picks a code that is sure to differ from the one sent.
        pin.setText(first.equals("000000") ? "111111" : "000000");
        assertEquals("The verification code is invalid.", toastOf(v, R.id.lContinue));

        assertTrue(v.txtCounter.getText().toString().startsWith(v.getString(R.string.str_remaining_time)));
        assertEquals(View.GONE, v.findViewById(R.id.lResend).getVisibility());
        // The resend row stays hidden while the countdown runs and appears after thirty seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, v.findViewById(R.id.lResend).getVisibility());
        int sent = ShadowLog.getLogsForTag("PhoneAuthProvider").size();
        click(v, R.id.txtResend);
        shadowOf(Looper.getMainLooper()).idle();
        // Resending logs exactly one more SMS and hides the resend row again. smsCode then reads
        // the newer code.
        assertEquals(sent + 1, ShadowLog.getLogsForTag("PhoneAuthProvider").size());
        assertEquals(View.GONE, v.findViewById(R.id.lResend).getVisibility());
        pin.setText(smsCode());
        click(v, R.id.lContinue);

        SetYourPasswordActivity p = follow(v, SetYourPasswordActivity.class);
        type(p, R.id.edtPassword, "secret1");
        type(p, R.id.edtConfirmPassword, "secret2");
        assertEquals(p.getString(R.string.sa_password_mismatch), toastOf(p, R.id.btnContinue));
        type(p, R.id.edtConfirmPassword, "secret1");
        click(p, R.id.btnContinue);
        next(p, GetTrustedFirstTimeActivity.class);
        assertLoggedIn("new@test.org");
        assertEquals("612345678", AppConstant.CURRENT_USER.mobile);
        // After the password is set, the onboarding step is stored as GetTrustedFirstTimeActivity;
        // the splash later routes by this value.
        assertEquals("GetTrustedFirstTimeActivity", Prefs.getValue(app, AppConstant.TransporterFormStep, ""));
    }

    @Test
    public void socialSignUpLogsInAndSyncs() throws Exception {
        // Only the gmailLogin extra from the Google sign-up is passed on. A null email skips
        // typing the name and email.
        Intent sms = smsScreen(googleSignUp("Bo", "bo@test.org").getStringExtra("gmailLogin"), null);
        assertEquals("socialLogin", sms.getStringExtra("typOfLogin"));
        VerificationFirebaseActivity v = open(VerificationFirebaseActivity.class, sms);
        ((TextView) v.findViewById(R.id.otp_view)).setText(smsCode());
        click(v, R.id.lContinue);
        next(v, GetTrustedFirstTimeActivity.class);
        assertLoggedIn("bo@test.org");
        assertEquals("Bo", AppConstant.CURRENT_USER.name);
        // Another Google account with the same email gets no token.
        assertEquals("This email is already registered.", post("user/social_login", null, "google_id", "g-other", "email", "bo@test.org", "mobile", "699999999")
                .getAsJsonObject("message").get("error").getAsString());

        // After a log out, the same Google account logs straight back in.
        String first = AppConstant.CURRENT_USER.vAuthToken;
        MoreActivity more = open(MoreActivity.class, null);
        click(more, R.id.txtLogout);
        next(more, LoginMethodActivity.class);
        next(googleSignIn("Bo", "bo@test.org"), LandingActivity.class);
        assertLoggedIn("bo@test.org");
        // Logging in again creates a new token instead of reusing the previous one.
        assertNotEquals(first, AppConstant.CURRENT_USER.vAuthToken);
    }

    @Test
    public void logOutEndsTheSessionAndTheNextStartOpensLogin() throws Exception {
        String token = signUp("Ana", "ana@test.org", "612345678");
        logIn(token);
        // Ana stopped at the trust step of her onboarding.
        Prefs.setValue(app, AppConstant.IS_Transporter, true);
        Prefs.setValue(app, AppConstant.TransporterFormStep, "GetTrustedFirstTimeActivity");
        MoreActivity more = open(MoreActivity.class, null);
        click(more, R.id.txtLogout);
        next(more, LoginMethodActivity.class);
        assertTrue(more.isFinishing());
        // After log out the server answers the old token with status 412, so the session is over
        // on both sides.
        assertEquals(412, post("user/my_profile", token).get("status").getAsInt());
        next(splash(null), LoginMethodActivity.class);

        // A new user who logs in after Ana's log out reaches Landing, not Ana's stored trust step.
        logIn(signUp("Bo", "bo@test.org", "622222222"));
        next(splash(null), LandingActivity.class);
    }

    @Test
    public void forgotPasswordAnswersForRegisteredEmailOnly() throws Exception {
        signUp("Ana", "ana@test.org", "612345678");
        ForgotActivity f = open(ForgotActivity.class, null);
        assertEquals(f.getString(R.string.str_forgot_email_error), toastOf(f, R.id.lRecoveryButton));
        type(f, R.id.edtEmail, "ana@");
        assertEquals(f.getString(R.string.str_forgot_email_invalide), toastOf(f, R.id.lRecoveryButton));
        type(f, R.id.edtEmail, "bo@test.org");
        // Unknown and registered emails get different server replies.
        assertEquals("No account is registered with this email.", toastOf(f, R.id.lRecoveryButton));
        type(f, R.id.edtEmail, "ana@test.org");
        assertTrue(toastOf(f, R.id.lRecoveryButton).startsWith("Instructions to reset your password"));
        click(f, R.id.lImgBack);
        next(f, LoginYourAccountActivity.class);
    }

    @Test
    public void changeMobileChecksCodeThenUpdatesProfile() throws Exception {
        logIn(signUp("Ana", "ana@test.org", "612345678"));
        SessionManager s = new SessionManager(app);
        EditProfileActivity e = open(EditProfileActivity.class, null);
        click(e, R.id.imgEditMobile);
        type(e, R.id.edtMobile, "0698765432");
        click(e, R.id.txtMobileSave);
        // The edit screen starts the SMS check for result only after a server reply, so the test
        // waits for it.
        waitUntil(() -> shadowOf(e).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(e).getNextStartedActivityForResult();
        // 303 is the request code of the mobile-change check. The typed 0698765432 is sent as
        // +33698765432.
        assertEquals(303, open.requestCode);
        assertEquals("+33698765432", open.intent.getStringExtra("mobileNumber"));

        EditNumberVerificationFirebaseActivity n = open(EditNumberVerificationFirebaseActivity.class, open.intent);
        // Index 0 is correct because this is the first SMS sent in this test.
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg.startsWith("SMS to +33698765432"));
        ((TextView) n.findViewById(R.id.otp_view)).setText(smsCode());
        click(n, R.id.lContinue);
        // The check screen finishes itself once the code is accepted.
        waitUntil(n::isFinishing);
        // The stored and in-memory mobile are saved without the country code.
        assertEquals("698765432", s.getUserDetails(false).mobile);
        assertEquals("698765432", AppConstant.CURRENT_USER.mobile);
        // Even with a cancelled result, the field shows the new number.
        shadowOf(e).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertEquals("698765432", e.edtMobile.getText().toString());
    }
}
