/*
 * Shows the signed-in user's saved delivery methods in a list and lets the user add, set as
 * default or delete them. The list is always built from AppConstant.CURRENT_USER, so every change
 * goes through the server first. Set-default and delete calls are tagged 149 and 112, and
 * getApiResponse uses that tag to route the reply. A successful reply replaces the stored and
 * in-memory user, rebuilds the list and posts a sticky HandalSession event. Adding a vehicle needs
 * a trusted certificate; without one the user is sent to the trust screen, and the list is
 * reloaded when that screen returns with request code 109.
 */
package com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdero.vtcdrivertransport.R
import com.valdero.vtcdrivertransport.activity.BaseActivity
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond.TransporterNewRegistrationStepOneSecondTimeActivity
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.adapter.SessionTransporterVehicleListAdapter
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity
import com.valdero.vtcdrivertransport.common.ShowToast
import com.valdero.vtcdrivertransport.model.EventBus.HandalSession
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod
import com.valdero.vtcdrivertransport.restapi.ApiError
import com.valdero.vtcdrivertransport.restapi.ApiInitialize
import com.valdero.vtcdrivertransport.restapi.ApiRequest
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager
import com.valdero.vtcdrivertransport.service.GPSTracker
import com.valdero.vtcdrivertransport.utility.AppConstant
import com.valdero.vtcdrivertransport.utility.Helper
import com.valdero.vtcdrivertransport.utility.LocaleHelper
import com.valdero.vtcdrivertransport.utility.NetworkUtils
import com.valdero.vtcdrivertransport.utility.Snackbar
import kotlinx.android.synthetic.main.activity_session_transporter.*
import org.greenrobot.eventbus.EventBus

class SessionTransporterActivity : BaseActivity(), ApiResponseInterface {
    /**
     * Assigned in onCreate before any other method reads it, because the methods below dereference
     * it with !! and reading a lateinit before assignment throws.
     */
    lateinit var activity: SessionTransporterActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // this screen is always laid out left-to-right
            window.decorView.layoutDirection =
                if (Helper.isRTL()) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_LTR
        }
        // Must come before loadDeliveryMethod and the click listeners, since those reach imgBack
        // and recySession through the synthetic view bindings.
        setContentView(R.layout.activity_session_transporter);
        activity = this
        // Runs after activity is assigned, because loadDeliveryMethod passes activity to the
        // layout manager and adapter.
        loadDeliveryMethod()
        imgBack.setOnClickListener {
            onBackPressed()
        }
        lAdd.setOnClickListener {

            // Compared ignoring case, and any value other than "1" (for example "0") takes the
            // dialog branch.
            if (AppConstant.CURRENT_USER.trustedCertificate.equals("1", true)) {
                val intent = Intent(activity!!, TransporterNewRegistrationStepOneSecondTimeActivity::class.java)
                activity!!.startActivity(intent)
                // Finishing here means pressing Back on the registration screen does not return to
                // this list.
                activity!!.finish()
            } else {
                AlertDialog.Builder(activity!!).setTitle("Harbin")
                        .setMessage(R.string.before_add_vehicle_pop_txt)
                        .setPositiveButton(android.R.string.yes, { dialog, which ->
                            val intent = Intent(activity!!, GetTrustedFirstTimeActivity::class.java)
                            // Request code 109 is matched in onActivityResult so the list is
                            // reloaded when the trust screen closes.
                            activity!!.startActivityForResult(intent, 109)
                        })
                        .setNegativeButton(android.R.string.no, null).setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }

        }
    }

    fun setDefaultDeliveryMethod(id: String) {
        if (NetworkUtils.isNetworkAvailable(activity!!)) {
            // Latitude and longitude come from two separate GPSTracker instances and are sent as
            // strings, together with the bearer token, language and app version.
            val call = ApiInitialize.initializes().SetDefaultDeliveryMethod("Bearer " + AppConstant.CURRENT_USER.vAuthToken, GPSTracker(activity!!).latitude.toString(), GPSTracker(activity!!).longitude.toString() + "", LocaleHelper.getLanguage(applicationContext), Helper.versionAppName(applicationContext), "Android", "driver", id)
            // Tag 149 comes back as apiResponseManager.type, which routes the reply in
            // getApiResponse, and this activity also receives the callback.
            ApiRequest(activity, call, 149, true, activity)
        } else {
            // Without a network no request is sent, and the user only sees the error snackbar
            // anchored to imgBack.
            Snackbar.showSnackBar(activity!!, imgBack, true, getString(R.string.network_error))
        }
    }

    fun deleteDeliveryMethod(id: String, transporter_form_id: String) {
        if (NetworkUtils.isNetworkAvailable(activity!!)) {
            val call = ApiInitialize.initializes().DeleteDeliveryMethod("Bearer " + AppConstant.CURRENT_USER.vAuthToken, GPSTracker(activity!!).latitude.toString() + "", GPSTracker(activity!!).longitude.toString() + "", LocaleHelper.getLanguage(applicationContext), Helper.versionAppName(applicationContext), "Android", "driver", id, transporter_form_id)
            // Tag 112 marks the reply as a delete so getApiResponse can tell it apart from a
            // set-default reply.
            ApiRequest(activity, call, 112, true, activity)
        } else {
            Snackbar.showSnackBar(activity!!, imgBack, true, getString(R.string.network_error))
        }
    }

    /**
     * Rebuilds the adapter from scratch each time, so it must run after CURRENT_USER has been
     * replaced for the screen to show the server's latest state.
     */
    fun loadDeliveryMethod() {
        // A new list holding the same elements, so the adapter does not share the user model's
        // collection; an empty deliveryMethod leaves it empty and the list shows no rows.
        val list = ArrayList<UserDeliveryMethod>()
        val userModel = AppConstant.CURRENT_USER
        if (userModel.deliveryMethod.size > 0) {
            for (categoryId in userModel.deliveryMethod) {

                list.add(categoryId)
            }
        }


        val layoutManager = LinearLayoutManager(activity!!)
        recySession.layoutManager = layoutManager
        recySession.itemAnimator = DefaultItemAnimator()
        // A new adapter and layout manager are created on every call instead of notifying the old
        // adapter of changes.
        recySession.adapter = SessionTransporterVehicleListAdapter(activity!!, list)
    }

    override fun getApiResponse(apiResponseManager: ApiResponseManager<*>) {

        // Response codes arrive as strings; a code other than "412" or "200", or a type other than
        // 149 or 112, is ignored with no message.
        if (apiResponseManager.type == 149) {
            if (apiResponseManager.code.equals("412", true)) {
                val apiError = apiResponseManager.response as ApiError
                Snackbar.showSnackBar(activity, imgBack, true, apiError.message.error)

            } else if (apiResponseManager.code.equals("200", true)) {
                val registrationResponse = apiResponseManager.response as RegistrationResponse
                // A 200 HTTP code with a null or non-200 body status goes to the toast branch
                // instead.
                if (registrationResponse.status != null && registrationResponse.status == 200) {
                    (registrationResponse.registrationData).currentLatitude = GPSTracker(activity).latitude.toString() + ""
                    (registrationResponse.registrationData).currentLongitude = GPSTracker(activity).longitude.toString() + ""
                    sessionManager.storeUserDetails(registrationResponse.registrationData!!)
                    // The token field is filled from vAuthToken before it is stored under the
                    // token key, so the !! on the next line depends on vAuthToken being non-null.
                    registrationResponse.registrationData!!.token = registrationResponse.registrationData!!.vAuthToken
                    sessionManager.put(getString(R.string.token), registrationResponse.registrationData!!.token!!)
                    sessionManager.getUserDetails(true)
                    // Replacing the in-memory user before loadDeliveryMethod is what makes the
                    // list change; for example, if a delete returns a user with two methods
                    // instead of three, the rebuilt list has two rows.
                    AppConstant.CURRENT_USER = registrationResponse.registrationData!!

                    Snackbar.showSnackBar(activity, imgBack, false, registrationResponse.message.success)
                    loadDeliveryMethod()
                    // Posted sticky, so a subscriber that registers later still receives this
                    // HandalSession(true).
                    EventBus.getDefault().postSticky(HandalSession(true))
                } else {
                    // get and show error message
                    ShowToast(registrationResponse!!.message.error, activity)
                }
            }
        } else if (apiResponseManager.type == 112) {
            // Same handling as the set-default branch: a 412 reply carries an ApiError whose
            // message is shown as an error snackbar.
            if (apiResponseManager.code.equals("412", true)) {
                val apiError = apiResponseManager.response as ApiError
                Snackbar.showSnackBar(activity, imgBack, true, apiError.message.error)

            } else if (apiResponseManager.code.equals("200", true)) {
                val registrationResponse = apiResponseManager.response as RegistrationResponse
                if (registrationResponse.status != null && registrationResponse.status == 200) {
                    (registrationResponse.registrationData).currentLatitude = GPSTracker(activity).latitude.toString() + ""
                    (registrationResponse.registrationData).currentLongitude = GPSTracker(activity).longitude.toString() + ""
                    sessionManager.storeUserDetails(registrationResponse.registrationData!!)
                    registrationResponse.registrationData!!.token = registrationResponse.registrationData!!.vAuthToken
                    sessionManager.put(getString(R.string.token), registrationResponse.registrationData!!.token!!)
                    sessionManager.getUserDetails(true)
                    // As with set-default, the user is replaced first and only then is the list
                    // reloaded from it.
                    AppConstant.CURRENT_USER = registrationResponse.registrationData!!

                    Snackbar.showSnackBar(activity, imgBack, false, registrationResponse.message.success)
                    loadDeliveryMethod()
                    EventBus.getDefault().postSticky(HandalSession(true))
                } else {
                    // get and show error message
                    ShowToast(registrationResponse!!.message.error, activity)
                }

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads on any result code from the trust screen, including cancel, because
        // resultCode is not checked.
        if (requestCode == 109) {
            loadDeliveryMethod()
        }
    }
}
