/*
 * Each instance runs one call. The constructor may show a progress dialog and enqueues the call at
 * once. The reply dismisses the dialog and then either notifies the listener with an
 * ApiResponseManager carrying the caller's type, or shows a toast.
 */
package com.valdero.vtcdrivertransport.restapi;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the call and hands the reply to the listener: the body on a successful code, an ApiError
 * on 412. Other codes and failures reach no listener; they show a toast instead.
 */
public class ApiRequest<T> {
    private final Activity activity;
    private MyCustomProgressDialog progressDialog;

    public ApiRequest(Activity activity, Call<T> call, int type, boolean showProgress, ApiResponseInterface listener) {
        this.activity = activity;
        // The dialog is skipped for a missing or finishing activity. It can't be cancelled, so it
        // stays until the reply or the failure dismisses it.
        if (showProgress && activity != null && !activity.isFinishing()) {
            progressDialog = new MyCustomProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // The body may be null for an empty reply. The status code travels as text,
                    // for example "200".
                    listener.getApiResponse(new ApiResponseManager<>(response.body(), type, "" + response.code()));
                    return;
                }
                ApiError apiError = null;
                try {
                    // Every unsuccessful reply is parsed, not only 412, so its error text can
                    // reach the toast.
                    apiError = new Gson().fromJson(response.errorBody().charStream(), ApiError.class);
                } catch (Exception e) {
                    Log.e("ApiRequest", "" + e.getMessage());
                }
                if (response.code() == 412 && apiError != null && apiError.message != null) {
                    // Here the listener gets an ApiError instead of T, so it must check getCode()
                    // before casting getResponse().
                    listener.getApiResponse(new ApiResponseManager<>(apiError, type, "412"));
                } else {
                    // Example: a 500 whose message.error is "X" shows "X", and a 412 with no
                    // message shows network_error.
                    showError(apiError != null && apiError.message != null ? apiError.message.error : null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dismissProgress();
                Log.e("ApiRequest", "" + t.getMessage());
                // Also reached when the converter can't read a success body. The listener is not
                // called.
                showError(null);
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showError(String message) {
        if (activity != null) {
            Toast.makeText(activity, message != null ? message : activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }
}
