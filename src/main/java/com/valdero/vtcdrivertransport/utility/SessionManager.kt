/*
 * Persists session flags, user details and cached API responses in one SharedPreferences file,
 * storing model objects as Gson JSON strings under keys read from string resources. Constructing
 * an instance opens the file and puts the file, its editor and the instance itself into the
 * companion object, so every instance reads and writes the same static handles and a later
 * construction replaces them. Flag and generic writes go through the shared editor and commit
 * synchronously, while the JSON stores go through setString, which uses a fresh editor and apply.
 * The JSON readers return null when nothing is stored, and most of them also copy the parsed model
 * into AppConstant fields.
 */
package com.valdero.vtcdrivertransport.utility

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.text.TextUtils
import com.google.gson.Gson
import com.valdero.vtcdrivertransport.R
import com.valdero.vtcdrivertransport.model.FilterModel.FilterRequestDCM
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetResponseMarker
import com.valdero.vtcdrivertransport.model.Registration.UserModel
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse

class SessionManager(private val context: Context) {
    private val resources: Resources = context.resources

    /**
     * Reads false until isLogin(true) has been committed, and again after logout clears the file.
     */
    val isLogin: Boolean
        get() = pref.getBoolean(resources.getString(R.string.is_login), false)

    val isRemember: Boolean
        get() = pref.getBoolean(resources.getString(R.string.is_remember), false)

    /**
     * Commits synchronously, so the flag is on disk before the call returns.
     */
    fun isLogin(isLogin: Boolean) {
        editor.putBoolean(resources.getString(R.string.is_login), isLogin)
        editor.commit()
    }

    fun isRemember(isLogin: Boolean) {
        editor.putBoolean(resources.getString(R.string.is_remember), isLogin)
        editor.commit()
    }


    val isFirst: Boolean
        get() = pref.getBoolean(resources.getString(R.string.is_first), false)

    fun isFirst(isLogin: Boolean) {
        editor.putBoolean(resources.getString(R.string.is_first), isLogin)
        editor.commit()
    }

    enum class FavouriteBabysitterType {
        NEAR_BY,
        FEATURED,
        HISTORY,
        ACCEPTED,
        REVIEW_UPDATED,
        NONE,
        DELETED
    }

    /**
     * Must run before any accessor, because pref and editor are lateinit companion fields;
     * assigning instance here makes the newest SessionManager the one reached through
     * SessionManager.instance.
     */
    init {
        instance = this
        // The preference file name comes from the app's string resources
        pref = context.getSharedPreferences(resources.getString(R.string.app_shared_pref), PRIVATE_MODE)
        editor = pref.edit()
    }

    /**
     * The supplied value is the default returned when the key is absent, e.g. get("token", "")
     * yields "" on a fresh install.
     */
    operator fun get(key: String, value: String): String {
        return pref.getString(key, value)!!
    }

    operator fun get(key: String, value: Boolean): Boolean {
        return pref.getBoolean(key, value)
    }

    operator fun get(key: String, value: Int): Int {
        return pref.getInt(key, value)
    }

    /**
     * Returns the key it wrote, so callers can chain or log it.
     */
    fun put(key: String, value: String): String {
        editor.putString(key, value)
        editor.commit()
        return key
    }

    fun put(key: String, value: Boolean): String {
        editor.putBoolean(key, value)
        editor.commit()
        return key
    }

    fun put(key: String, value: Int): String {
        editor.putInt(key, value)
        editor.commit()
        return key
    }

    //A logout function that will clear the current session
    fun logout() {
        // Removes every key in the file, including the remember and first-run flags and the cached
        // JSON models, not only the login state.
        editor.clear()
        editor.commit()
    }

    fun getString(key: String): String {
        return pref.getString(key, "")!!
    }

    fun storeUserDetails(userModel: UserModel) {
        val userModel = Gson().toJson(userModel)
        setString(resources.getString(R.string.user_model), userModel)
    }

    /**
     * With isSet true the parsed user also becomes AppConstant.CURRENT_USER; with false, only the
     * return value carries it.
     */
    fun getUserDetails(isSet: Boolean): UserModel? {
        val gson = Gson()
        val jsonString = getString(resources.getString(R.string.user_model))
        if (TextUtils.isEmpty(jsonString))
            return null
        val userModel = gson.fromJson(jsonString, UserModel::class.java)
        if (isSet) {
            AppConstant.CURRENT_USER = userModel
        }
        return userModel
    }

    fun setString(key: String, value: String) {
        // Uses its own editor and apply, so the write is queued asynchronously rather than
        // committed before returning.
        val _pref = pref.edit()
        _pref.putString(key, value)
        _pref.apply()
    }


    //
    //   Sync Api Details
    //


    fun storeSyncDetails(syncResponse: SyncAPiResponse) {
        val userModel = Gson().toJson(syncResponse)
        setString(resources.getString(R.string.sync_api_model), userModel)
    }
    fun getSyncDetails(): SyncAPiResponse? {
        val gson = Gson()
        val jsonString = getSyncString(resources.getString(R.string.sync_api_model))
        if (TextUtils.isEmpty(jsonString))
            return null
        val syncAPiResponse = gson.fromJson(jsonString, SyncAPiResponse::class.java)
            // Unlike getUserDetails, this always overwrites AppConstant.Sync_API_MODEL whenever
            // stored JSON exists.
            AppConstant.Sync_API_MODEL = syncAPiResponse
        return syncAPiResponse
    }

    //
    //   Marker API model
    //
    fun storeMarkerDetails(syncResponse: GetResponseMarker) {
        val strResponse = Gson().toJson(syncResponse)
        setString(resources.getString(R.string.set_api_marker), strResponse)
    }
    fun getMarkerDetails(): GetResponseMarker? {
        val gson = Gson()
        val jsonString = getMarkerString(resources.getString(R.string.set_api_marker))
        if (TextUtils.isEmpty(jsonString))
            return null
        val getResponseMarker = gson.fromJson(jsonString, GetResponseMarker::class.java)
        AppConstant.SET_MARKER_API_MODEL = getResponseMarker
        return getResponseMarker
    }
    //
    //      LAST FILTER API REQUEST
    //
    fun storeLastFilter(filterRequest: FilterRequestDCM) {
        val strFilter = Gson().toJson(filterRequest)
        setString(resources.getString(R.string.set_api_filter_request), strFilter)
    }

    fun getLastFilterDetails(): FilterRequestDCM? {
        val gson = Gson()
        val jsonString = getFilterString(resources.getString(R.string.set_api_filter_request))
        if (TextUtils.isEmpty(jsonString))
            return null
        val filterModel = gson.fromJson(jsonString, FilterRequestDCM::class.java)
        AppConstant.Filter_Session_MODEL = filterModel
        return filterModel
    }

    /**
     * Same lookup as getString: an absent key yields "", which the JSON readers treat as nothing
     * stored.
     */
    fun getSyncString(key: String): String {
        return pref.getString(key, "")!!
    }

    fun getMarkerString(key: String): String {
        return pref.getString(key, "")!!
    }

    fun getFilterString(key: String): String {
        return pref.getString(key, "")!!
    }
    companion object {
        lateinit var instance: SessionManager
        /**
         * Zero is the value of Context.MODE_PRIVATE, so the file is private to this app.
         */
        private const val PRIVATE_MODE = 0
        /**
         * Shared by all instances; the init block reassigns both on each construction.
         */
        private lateinit var pref: SharedPreferences
        private lateinit var editor: SharedPreferences.Editor
        var REQUIRED_UPDATE_FAVOURITE_LIST = false
        var UPDATE_FAVOURITE_BABYSITTER = false
    }
}
