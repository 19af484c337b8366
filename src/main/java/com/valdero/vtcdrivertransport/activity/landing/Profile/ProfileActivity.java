/*
 * Shows the driver's profile screen: it fetches the profile from the server, stores the reply in
 * AppConstant.CURRENT_USER and the session manager, and paints the trust, premium, wallet, rating
 * and session views from it. Cards and links open other screens, mostly with request code 102; on
 * any 102 return, onActivityResult re-enables the cards and fetches the profile again. A new
 * profile photo goes from the camera or gallery to the cropper and then to a multipart upload.
 * Every server reply arrives in getApiResponse, which branches on request type 129 (profile), 109
 * (photo upload) or 149 (default delivery method). A popup lists the cached user's delivery
 * methods, and while the screen is resumed a local broadcast with push type "31" triggers a
 * reload.
 */
package com.valdero.vtcdrivertransport.activity.landing.Profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.MangoWallet.SubscriptionHistoryActivity;
import com.valdero.vtcdrivertransport.activity.Statistic.StatisticActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.EditProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.History.HistoryActivity;
import com.valdero.vtcdrivertransport.activity.landing.InviteFriend.InviteFriendActivity;
import com.valdero.vtcdrivertransport.activity.landing.Profile.adapter.MyTransporterVehicleListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.RechargePoint.RechargePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.Support.SupportActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond.TransporterNewRegistrationStepOneSecondTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTransporterActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.more.MoreActivity;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.activity.landing.premium.PremiumActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.EditProfile.EditProfileRequest;
import com.valdero.vtcdrivertransport.model.EventBus.HandalSession;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.restapi.ApiError;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.hedgehog.ratingbar.RatingBar;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ApiResponseInterface so that each ApiRequest built here can pass this activity as its
 * callback; the integer type given to each request is how getApiResponse tells the replies apart.
 */
public class ProfileActivity extends BaseActivity implements ApiResponseInterface
{

    /**
     * Views bound in onCreate; the two popup text views come from popup_view, not from the
     * activity layout.
     */
    public TextView txtName, txtTransportReq, txtTransportMission, txtDay, txtRotation, txtNewSessionPop, txtCurrentSessionNamePop;
    public RatingBar ratBar;
    /**
     * Cards that open other screens. onActivityResult re-enables six of them after a 102 return.
     */
    public CardView card_wallet, card_trust, card_recharge, card_premium, card_support, card_more, cardStatistic, cardSession, cardHistory;
    public ImageView profile_image, imgBack, imgEdit, imgTrusted, imgTrustDot, imgIsPremium, imgPremium, imgH;
    private static final String TAG = "ProfileActivity";
    /**
     * Set to this in onCreate and used as the context for intents, dialogs, GPS trackers and
     * requests, and to reach the inherited sessionManager.
     */
    public ProfileActivity activity;
    /**
     * Request codes for the camera and gallery. They differ from 102, 150, 200 and the cropper's
     * code so that onActivityResult can tell the results apart.
     */
    public final int REQUEST_CAMERA = 111;
    public final int SELECT_FILE = 110;
    public Context context;
    /**
     * Created in onCreate and replaced by a new window on each lSession click. Every window reuses
     * popup_view; onBackPressed and the type 149 reply dismiss whichever one is current.
     */
    public PopupWindow popupWindow;
    public RelativeLayout rWallet, rMain;
    public TextView txt_verify_msg, txt_pre_msg, txtCurrentSessionName;
    public LinearLayout lPremiumNote, lInvited, lVerifyNote, lHistory, lSession;
    public TextView txtWallet;
    /**
     * Used once in onCreate to inflate the popup layout with no parent, so the popup window
     * supplies its own size.
     */
    public LayoutInflater lInflater;
    /**
     * Inflated once. Listeners and the adapter set on its children therefore carry over to every
     * PopupWindow built around it later.
     */
    public View popup_view;
    public RecyclerView recyMethodTransporterPop;
    /**
     * Only one of the two bars is shown at a time, depending on the server's reservePointsNeeded
     * flag; only progressWallet gets its progress set.
     */
    public ProgressBar progressWallet, progressWalletRed;

    /*To store image temporarily*/
    public String coverImagePath = "";

    /**
     * Filled from each type 129 reply. When it equals "Yes" in any case, the statistics card
     * requires premium. Until the first reply it is empty, so the card opens statistics directly.
     */
    public String isStatiscticsPremium = "";

    /**
     * The wallet points last shown. Each profile reply compares the new wallet against it to
     * choose the plus or minus animation, and animationPoint moves it forward. It stays 0 when the
     * cached wallet is empty.
     */
    public int pointLastValue = 0;

    /**
     * Binds every view before calling myProfile, because the offline branch there anchors a
     * snackbar on card_support and the reply repaints the bound views. It then builds the
     * delivery-method popup, seeds pointLastValue from the cached wallet and wires each click
     * handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // The left-to-right direction is forced only on API 26 and above; on older devices the
        // layout keeps the system's direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            // The layout is always kept left-to-right.
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        setContentView(R.layout.activity_profile_new_transporter);
        activity = ProfileActivity.this;
        context = ProfileActivity.this;
        imgEdit = findViewById(R.id.imgEdit);
        txtWallet = findViewById(R.id.txtWallet);
        imgBack = findViewById(R.id.imgBack);
        imgH = findViewById(R.id.imgH);
        imgTrustDot = findViewById(R.id.imgTrustDot);
        imgIsPremium = findViewById(R.id.imgIsPremium);
        rWallet = findViewById(R.id.rWallet);
        rMain = findViewById(R.id.rMain);
        progressWallet = findViewById(R.id.progressWallet);
        progressWalletRed = findViewById(R.id.progressWalletRed);
        profile_image = findViewById(R.id.profile_image);
        imgTrusted = findViewById(R.id.imgTrusted);
        txtName = findViewById(R.id.txtName);
        txtTransportReq = findViewById(R.id.txtTransportReq);
        txtRotation = findViewById(R.id.txtRotation);
        txtTransportMission = findViewById(R.id.txtTransportMission);
        ratBar = findViewById(R.id.ratBar);
        card_premium = findViewById(R.id.card_premium);
        card_recharge = findViewById(R.id.card_recharge);
        card_trust = findViewById(R.id.card_trust);
        card_wallet = findViewById(R.id.card_wallet);
        card_support = findViewById(R.id.card_support);
        card_more = findViewById(R.id.card_more);
        cardStatistic = findViewById(R.id.cardStatistic);
        cardSession = findViewById(R.id.cardSession);
        cardHistory = findViewById(R.id.cardHistory);
        lPremiumNote = findViewById(R.id.lPremiumNote);
        lInvited = findViewById(R.id.lInvited);
        lSession = findViewById(R.id.lSession);
        lVerifyNote = findViewById(R.id.lVerifyNote);
        txt_verify_msg = findViewById(R.id.txt_verify_msg);
        txt_pre_msg = findViewById(R.id.txt_pre_msg);
        txtDay = findViewById(R.id.txtDay);
        lHistory = findViewById(R.id.lHistory);
        imgPremium = findViewById(R.id.imgPremium);
        txtCurrentSessionName = findViewById(R.id.txtCurrentSessionName);


        // Makes the rating stars display-only on this screen; the value comes from the profile
        // reply.
        ratBar.setmClickable(false);
        // Inflater from the current activity.
        lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creating view who will show popup when anything will be clicked.
        popup_view = lInflater.inflate(R.layout.transpoter_pop_up, null);
        // Creating the Popup window
        popupWindow = new PopupWindow(popup_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

        // Views inside the popup
        recyMethodTransporterPop = (RecyclerView) popup_view.findViewById(R.id.recyMethodTransporterPop);
        txtCurrentSessionNamePop = (TextView) popup_view.findViewById(R.id.txtCurrentSessionNamePop);
        txtNewSessionPop = (TextView) popup_view.findViewById(R.id.txtNewSessionPop);

        // The animation shows only changes from the stored wallet.
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
        {
            // Example: a cached wallet of "40" sets pointLastValue to 40, so a reply with 55 later
            // animates "+15".
            pointLastValue = Integer.parseInt(AppConstant.CURRENT_USER.wallet);
        }
        // The request runs asynchronously; its reply is handled by the type 129 branch of
        // getApiResponse.
        myProfile();
        // Showing the stored profile image.
        try
        {
            // Shows the cached image at once, with ic_empty as placeholder and error image. Any
            // exception thrown while starting the load is ignored, so onCreate carries on.
            Picasso.get().load(AppConstant.CURRENT_USER.profileImage)
                    .placeholder(R.drawable.ic_empty)
                    .error(R.drawable.ic_empty)
                    .into(profile_image);
        } catch (Exception e)
        {

        }

        // Code 102, so coming back from history re-enables the cards and reloads the profile.
        cardHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HistoryActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        cardStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the server marks statistics as premium-only, users with isPremium or
                // isTempPremium set to "1" go straight in. Others see a dialog whose positive
                // button opens the premium screen with code 102, and whose negative button just
                // closes it.
                if(isStatiscticsPremium.equalsIgnoreCase("Yes"))
                {
                    if(AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1") || AppConstant.CURRENT_USER.isTempPremium.equalsIgnoreCase("1"))
                    {
                        Intent intent = new Intent(activity, StatisticActivity.class);
                        // The wallet card stays disabled until a 102 result reaches
                        // onActivityResult, which re-enables it.
                        card_wallet.setEnabled(false);
                        startActivityForResult(intent, 102);
                    }
                    else
                    {

                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle("Harbin")
                                .setMessage(R.string.str_premium_validation)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(activity, PremiumActivity.class);
                                        startActivityForResult(intent, 102);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).setCancelable(false).show();
                    }

                }else
                {
                    Intent intent = new Intent(activity, StatisticActivity.class);
                    card_wallet.setEnabled(false);
                    startActivityForResult(intent, 102);
                }

            }
        });


        card_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WalletActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        // Both branches open subscription history with code 102, so the premium state does not
        // change where the card leads.
        card_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1") || AppConstant.CURRENT_USER.isTempPremium.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(activity, SubscriptionHistoryActivity.class);
                    startActivityForResult(intent, 102);
                } else {

                    Intent intent = new Intent(activity, SubscriptionHistoryActivity.class);
                    startActivityForResult(intent, 102);
                }
            }
        });

        card_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RechargePointActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        card_trust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trust card stays disabled until a 102 result re-enables it in
                // onActivityResult, which blocks a second tap before the trust screen opens.
                card_trust.setEnabled(false);
                Intent intent = new Intent(activity, GetTrustedFirstTimeActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        card_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses code 150 rather than 102, so returning from this screen neither re-enables
                // the cards nor reloads the profile.
                Intent intent = new Intent(activity, MoreActivity.class);
                activity.startActivityForResult(intent, 150);
            }
        });

        card_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SupportActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so an open popup is closed first instead of the
                // activity finishing.
                onBackPressed();
            }
        });

        // On clicking you will be taken to Invite activity.
        lInvited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, InviteFriendActivity.class);
                // Started without a request code, so returning from the invite screen triggers no
                // reload.
                startActivity(intent);
            }
        });

        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 102 means the profile is fetched again after editing, and the edited data
                // is repainted.
                Intent intent = new Intent(activity, EditProfileActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        rWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PointWalletActivity.class);
                startActivityForResult(intent, 102);
            }
        });
        cardSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Session management needs a trusted certificate ("1"). Otherwise a dialog offers
                // the trust screen, also under code 102.
                if (AppConstant.CURRENT_USER.trustedCertificate.equalsIgnoreCase("1"))
                {
                    Intent intent = new Intent(activity, SessionTransporterActivity.class);
                    startActivityForResult(intent, 102);
                }
                else
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("Harbin")
                            .setMessage(R.string.before_add_vehicle_pop_txt)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    Intent intent = new Intent(activity, GetTrustedFirstTimeActivity.class);
                                    startActivityForResult(intent, 102);
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }

            }
        });

        lSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Showing the session popup.
                popupWindow = new PopupWindow(popup_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
                // Not focusable, so the back key reaches the activity, whose onBackPressed
                // dismisses the popup.
                popupWindow.setFocusable(false);
                ColorDrawable back = new ColorDrawable();
                // A background drawable is set on the window; the no-argument ColorDrawable is
                // transparent. The popup fills the screen below its anchor at offset 0,0.
                popupWindow.setBackgroundDrawable(back);
                popupWindow.showAsDropDown(lSession, 0, 0);
                // A tap on the popup's own area, outside children that handle clicks themselves,
                // closes the popup.
                popup_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });


                //Actions when clicking on New Session.
                txtNewSessionPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is closed before any screen or dialog opens, so it is not left
                        // showing behind them.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }


                        // Only a user with a trusted certificate ("1") may start a new
                        // delivery-method registration. Otherwise the same trust dialog as the
                        // session card is shown.
                        if (AppConstant.CURRENT_USER.trustedCertificate.equalsIgnoreCase("1")) {
                            Intent intent = new Intent(activity, TransporterNewRegistrationStepOneSecondTimeActivity.class);
                            startActivity(intent);
                        }
                        else
                        {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setTitle("Harbin")
                                    .setMessage(R.string.before_add_vehicle_pop_txt)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            Intent intent = new Intent(activity, GetTrustedFirstTimeActivity.class);
                                            activity.startActivityForResult(intent, 102);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null).setCancelable(false)
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                        }
                    }
                });
                // Loading delivery methods into the popup.
                loadDeliveryMethod();
            }
        });
    }

    // Loading profile from server.
    public void myProfile() {
        // Sends the bearer token, the current latitude and longitude as strings, the language, the
        // app version, the platform and the role; the reply comes back under type 129. Each
        // coordinate is read from a new GPSTracker instance. With no network, only a snackbar is
        // shown and the views keep their cached values.
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().MyProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver"), 129, true, this);

        } else {
            Snackbar.showSnackBar(activity, card_support, true, getString(R.string.network_error));
        }
    }

    //Open camera and take picture.
    public void openCameraIntent() {
        // Builds a fixed path in the public DCIM folder, so each capture overwrites the previous
        // one; coverImagePath keeps this path until the camera returns.
        Helper.hideKeyboard(activity);

        coverImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + "/harbin_profile.jpeg";

        File newfile = new File(coverImagePath);
        Log.e("ImagePath", coverImagePath);
        // The camera app gets a content URI: a file URI passed to another app throws on Android 7 and later.
        Uri outputFileUri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", newfile);

        Intent pictureActionIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to that file and returns no bitmap.
        // The REQUEST_CAMERA branch of onActivityResult therefore reads the file at
        // coverImagePath.
        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(pictureActionIntent, REQUEST_CAMERA);
    }

    //Open Gallery and taking image
    public void openGalleryIntent() {
        Helper.hideKeyboard(activity);

        // Picks from the shared image collection. The returned content URI goes straight to the
        // cropper in onActivityResult.
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickImageIntent, SELECT_FILE);
    }

    //Capture image and update on server.
    private void onCaptureImageResult(Intent data) {
        // Expects a bitmap in the "data" extra. It compresses the bitmap to JPEG at quality 100 in
        // memory, writes it to a file in external storage named by the current epoch milliseconds,
        // points coverImagePath at that file and uploads it. IO errors are only printed, and the
        // upload is still attempted.
        Helper.hideKeyboard(activity);
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        coverImagePath = destination.getPath().toString();
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        updateDataToServerImage();

    }

    //Get the path of image.
    public String getPath(Uri uri) {
        // Asks the content resolver for the DATA column of the URI and returns the first row's
        // value as a file path. It expects the query to return a cursor with at least one row.
        Helper.hideKeyboard(activity);
        String[] projection = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor
                .getColumnIndex(projection[0]));
        cursor.close();
        return path;
    }

    private void selectImage() {
        Helper.hideKeyboard(activity);
        // The chosen option is found by comparing its label text with the localized strings, not
        // by its index.
        final CharSequence[] items = {getString(R.string.dialog_take_photo), getString(R.string.dialog_choose_gallery), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.dialog_take_photo))) {
                    openCameraIntent();
                } else if (items[item].equals(getString(R.string.dialog_choose_gallery))) {
                    openGalleryIntent();
                } else if (items[item].equals(getString(R.string.dialog_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    //Update user image on server
    public void updateDataToServerImage() {
        // Uploads the file at coverImagePath as the multipart part "profile_image" with type
        // image/jpeg; the reply is handled as type 109. With no network, only a snackbar is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            EditProfileRequest profileRequest = new EditProfileRequest();
            // coverImagePath must name an existing file by this point. The cropper's result sets
            // it before this method is called.
            File file = new File(coverImagePath);

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);

            new ApiRequest<>(activity, ApiInitialize.initializes().editProfileWithFile("Bearer "
                    + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver",
                    body), 109, true, this);

        } else
            {
            Snackbar.showSnackBar(activity, card_support, true, getString(R.string.network_error));
        }
    }


    //    OnActivity Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The image flow is camera or gallery, then the cropper, then the cropper's result
        // (display plus upload). The 102 check further down is a separate if, so it runs as well
        // as the chain above.
        super.onActivityResult(requestCode, resultCode, data);
        // The cropper's result path replaces coverImagePath, is shown in profile_image and is uploaded.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK)
            {
                Uri resultUri = result.getUri();
                profile_image.setImageURI(resultUri);
                coverImagePath = resultUri.getPath();
                updateDataToServerImage();
            }
        }
        else if (requestCode == 200)
        {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK)
            {
                Uri resultUri = result.getUri();
                coverImagePath = resultUri.getPath();
            }
        }
        else if (requestCode == REQUEST_CAMERA)
        {
            if (resultCode == RESULT_OK)
            {
                // The camera has written the photo to coverImagePath. The cropper is started on
                // that file, and its result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(new File(coverImagePath))).start(activity);
            }
        }
        else if (requestCode == SELECT_FILE)
        {
            // If the picker is cancelled, data can be null. The exception that follows is
            // swallowed, so nothing happens.
            try
            {
                Uri selectedImageUri = data.getData();
                CropImage.activity(selectedImageUri).start(activity);
            }
            catch (Exception e)
            {
            }
        }


        // Runs for any result code. For example, leaving WalletActivity with back
        // (RESULT_CANCELED) still re-enables the cards and reloads the profile.
        if(requestCode == 102)
        {
            card_premium.setEnabled(true);
            card_recharge.setEnabled(true);
            card_trust.setEnabled(true);
            card_wallet.setEnabled(true);
            card_support.setEnabled(true);
            card_more.setEnabled(true);
            myProfile();
        }
    }



    //    Date functions.
    public void printDifferenceDate(Date startDate, Date endDate, TextView txt_day) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        // The units are built up in milliseconds so the difference can be divided into whole days.
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Integer division truncates toward zero. For example, 129,600,000 ms (36 hours) /
        // 86,400,000 gives 1, under a day gives 0, and minus 36 hours gives -1.
        long elapsedDays = different / daysInMilli;


        // Either branch writes the day count, a space and the localized days-remaining text; for
        // example, 3 gives "3 " followed by that string. Zero or negative counts are written as
        // they are.
        if (elapsedDays > 0) {
            long diffSeconds = different / secondsInMilli;
            int sec = (int) diffSeconds % 60;
            long min = (diffSeconds / 60) % 60;
            long hour = (diffSeconds / (60 * 60)) % 24;
            long day = elapsedDays;
            DecimalFormat dateFormat = new DecimalFormat("00");

            txt_day.setText(day + " " + getResources().getString(R.string.str_days_remaining));
        } else {
            txt_day.setText(elapsedDays + " " + getResources().getString(R.string.str_days_remaining));
        }

    }

    /**
     * Makes the same whole-day calculation as printDifferenceDate, but labels the count with the
     * trusted-days-remaining string.
     */
    public void printDifferenceDateTrusted(Date startDate, Date endDate, TextView txt_day) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;


        if (elapsedDays > 0) {
            long diffSeconds = different / secondsInMilli;
            int sec = (int) diffSeconds % 60;
            long min = (diffSeconds / 60) % 60;
            long hour = (diffSeconds / (60 * 60)) % 24;
            long day = elapsedDays;
            DecimalFormat dateFormat = new DecimalFormat("00");

            txt_day.setText(day + " " + getResources().getString(R.string.str_days_trusted_remaining));
        } else {
            txt_day.setText(elapsedDays + " " + getResources().getString(R.string.str_days_trusted_remaining));
        }

    }


    /**
     * Returns the view's on-screen bounds. For example, a 100x40 view whose top-left is at (20,
     * 300) gives left 20, top 300, right 120, bottom 340. Returns null for a null view or when
     * getLocationOnScreen throws a NullPointerException.
     */
    public static Rect locateView(View v) {
        int location[] = new int[2];
        if (v == null)
            return null;
        try {
            v.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            //Happens when the view doesn't exist on screen anymore.
            return null;
        }
        Rect location_rect = new Rect();
        location_rect.left = location[0];
        location_rect.top = location[1];
        location_rect.right = location_rect.left + v.getWidth();
        location_rect.bottom = location_rect.top + v.getHeight();
        return location_rect;
    }

    //Loading Delivery Methods.
    public void loadDeliveryMethod() {
        // Rebuilds the popup list from the cached user on each call, so it reflects
        // AppConstant.CURRENT_USER at that moment.
        List<UserDeliveryMethod> deliveryMethodList = new ArrayList<>();
        UserModel transporterDashBoardModel = AppConstant.CURRENT_USER;
        // deliveryMethod must be non-null. When it is empty, the session row is hidden and the
        // recycler gets an empty adapter.
        if (transporterDashBoardModel.deliveryMethod.size() > 0) {
            lSession.setVisibility(View.VISIBLE);
            for (UserDeliveryMethod deliveryMethodModel : transporterDashBoardModel.deliveryMethod) {
                // Inserting at index 0 reverses the order; for example, [A, B, C] is shown as [C,
                // B, A].
                deliveryMethodList.add(0, deliveryMethodModel);
                // Both session labels are set for every method flagged "1", so if several are
                // flagged the last one in the cached list wins.
                if (deliveryMethodModel.defaultDmethod.equalsIgnoreCase("1")) {
                    txtCurrentSessionNamePop.setText(deliveryMethodModel.referanceName);
                    txtCurrentSessionName.setText(deliveryMethodModel.referanceName);
                }
            }
        } else {
            lSession.setVisibility(View.GONE);
        }

        // Setting delivery methods in Recycle view.
        MyTransporterVehicleListAdapter transporterVehicleListAdapter = new MyTransporterVehicleListAdapter(
                activity, deliveryMethodList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyMethodTransporterPop.setLayoutManager(mLayoutManager);
        recyMethodTransporterPop.setItemAnimator(new DefaultItemAnimator());
        recyMethodTransporterPop.setAdapter(transporterVehicleListAdapter);
    }

    // Setting up the default current session name.
    public void setUpDefaultCurrentSession() {
        // Unlike loadDeliveryMethod, this stops at the first method flagged "1". If none is
        // flagged, the label keeps its previous text.
        sessionManager.getUserDetails(true);
        if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
            for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                    txtCurrentSessionName.setText(userDeliveryMethod.referanceName);
                    break;
                }
            }
        }
    }

    //Setting default delivery method when click on it.
    public void setDefaultDeliveryMethod(String deliveryMethod) {
        // Sends the given delivery method identifier along with the usual token, coordinates,
        // language, version, platform and role. The reply is handled as type 149. With no network,
        // the snackbar is anchored on imgBack.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().SetDefaultDeliveryMethod("Bearer "
                            + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                   Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver",
                    deliveryMethod), 149, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /**
     * Every request made here reports back through this method. The branch is chosen by the
     * integer type given to ApiRequest: 129 for the profile, 109 for the photo upload and 149 for
     * the default delivery method.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> apiResponseManager)
    {
        Log.e("Type qq", "" + apiResponseManager.getType());
        if (apiResponseManager.getType() == 129)
        {
            // The cast expects the profile reply body. Only a status of 200 updates state; any
            // other status shows the server's error text as a toast.
            RegistrationResponse response = (RegistrationResponse) apiResponseManager.getResponse();
            if (response.status == 200)
            {

                isStatiscticsPremium = response.isStatiscticsPremium;

                // When the flag is missing or empty, the bar visibility is left as it was.
                if (!TextUtils.isEmpty(response.reservePointsNeeded))
                {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1"))
                    {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }

                // Replaces the global user, which other screens and handlers read.
                AppConstant.CURRENT_USER = response.registrationData;
                AppConstant.CURRENT_USER.wallet = response.registrationData.wallet;

                // registrationData is the same object now held in AppConstant.CURRENT_USER, so the
                // coordinates set here are included in what storeUserDetails saves.
                response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                sessionManager.isLogin(true);

                // Only "0" counts as untrusted; any other value shows the trusted shield. Only the
                // trusted branch recolours the verify note; the untrusted branch leaves its
                // background and colour as they are.
                if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0"))
                {
                    imgTrusted.setImageResource(R.drawable.ic_untrusted_shield_svg);
                    imgTrustDot.setVisibility(View.VISIBLE);
                }
                else
                {
                    imgTrusted.setImageResource(R.drawable.ic_trusted_shield_svg);
                    imgTrustDot.setVisibility(View.GONE);

                    lVerifyNote.setBackgroundResource(R.drawable.corner_round_backgraound_green);
                    txt_verify_msg.setTextColor(activity.getResources().getColor(R.color.green_dark));
                }

                // The badge is shown for permanent or temporary premium. The green note styling
                // below is applied only for permanent premium, and only that branch recolours
                // txtDay.
                if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1") || AppConstant.CURRENT_USER.isTempPremium.equalsIgnoreCase("1"))
                {
                    imgIsPremium.setImageResource(R.drawable.ic_premium_yellow_white);
                    imgIsPremium.setVisibility(View.VISIBLE);
                }
                else
                {
                    imgIsPremium.setVisibility(View.GONE);
                }

                if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1"))
                {
                    lPremiumNote.setBackgroundResource(R.drawable.corner_round_backgraound_green);

                    imgPremium.setImageResource(R.drawable.ic_premium_green);
                    txt_pre_msg.setTextColor(activity.getResources().getColor(R.color.green_dark));
                    txtDay.setTextColor(activity.getResources().getColor(R.color.green_dark));
                }
                else
                {
                    lPremiumNote.setBackgroundResource(R.drawable.corner_round_backgraound_yellow);

                    imgPremium.setImageResource(R.drawable.profile_premium);
                    txt_pre_msg.setTextColor(activity.getResources().getColor(R.color.light_yellow));

                }

                // Setting data n UI
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.profileImage))
                {
                    Picasso.get().load(AppConstant.CURRENT_USER.profileImage)
                            .placeholder(R.drawable.ic_empty)
                            .error(R.drawable.ic_empty)
                            .into(profile_image);
                }

                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);

                // Integer.parseInt expects the wallet as whole-number text.
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                {
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                }


                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);

                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                {
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));



                    try
                    {
                        // For example, pointLastValue 40 and a new wallet of 25 animate "-15" in
                        // red; 40 and 55 animate "+15" in green; equal values animate nothing.
                        // animationPoint then sets pointLastValue to the new wallet. Parse errors
                        // are swallowed and skip the animation.
                        if (pointLastValue > Integer.parseInt(AppConstant.CURRENT_USER.wallet))
                        {
                            int currentInt = (pointLastValue - Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                            Log.v("aaaa", "" + currentInt);
                            animationPoint("" + currentInt, "min");
                        }
                        else if (pointLastValue < Integer.parseInt(AppConstant.CURRENT_USER.wallet))
                        {
                            int currentInt = (Integer.parseInt(AppConstant.CURRENT_USER.wallet) - pointLastValue);
                            Log.v("aaaa", "" + currentInt);
                            animationPoint("" + currentInt, "plus");
                        }
                    } catch (Exception e)
                    {
                    }


                }


                activity.sessionManager.getUserDetails(true);
                UserModel transporterDashBoardModel = response.registrationData;
                if (!TextUtils.isEmpty(transporterDashBoardModel.profileImage))
                {
                    Picasso.get().load(transporterDashBoardModel.profileImage)
                            .placeholder(R.drawable.ic_empty)
                            .error(R.drawable.ic_empty)
                            .into(profile_image);
                }
                txtName.setText(transporterDashBoardModel.name);
                txtTransportReq.setText("" + transporterDashBoardModel.userRequest);
                txtTransportMission.setText("" + transporterDashBoardModel.userMission);
                // The rating text is parsed as a float; for example, "4.5" shows four and a half
                // stars.
                ratBar.setStar(Float.parseFloat(transporterDashBoardModel.userRattings));
                // The session row is shown only when the refreshed user has at least one delivery
                // method.
                if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                    lSession.setVisibility(View.VISIBLE);
                } else {
                    lSession.setVisibility(View.GONE);
                }
                // SetUp default Current Session.
                setUpDefaultCurrentSession();
            } else
            {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (apiResponseManager.getType() == 109)
        {
            // The reply to the photo upload carries the whole user again. This branch repaints the
            // wallet, name, counts, rating and image, but not the trust or premium views, and it
            // does not animate the points.
            RegistrationResponse response = (RegistrationResponse) apiResponseManager.getResponse();
            if (response.status == 200)
            {


                if (!TextUtils.isEmpty(response.reservePointsNeeded))
                {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1"))
                    {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }


                AppConstant.CURRENT_USER = response.registrationData;
                AppConstant.CURRENT_USER.wallet = response.registrationData.wallet;
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);

                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                {
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                }


                // Copies vAuthToken into the user's token field and stores the same value under
                // the token key in the session.
                sessionManager.put(getString(R.string.token), response.registrationData.token = response.registrationData.vAuthToken);
                sessionManager.isLogin(true);

                activity.sessionManager.getUserDetails(true);
                response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);

                sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);

                UserModel transporterDashBoardModel = response.registrationData;
                if (!TextUtils.isEmpty(transporterDashBoardModel.profileImage))
                    Picasso.get().load(transporterDashBoardModel.profileImage)
                            .placeholder(R.drawable.ic_empty)
                            .error(R.drawable.ic_empty)
                            .into(profile_image);
                txtName.setText(transporterDashBoardModel.name);
                txtTransportReq.setText("" + transporterDashBoardModel.userRequest);
                txtTransportMission.setText("" + transporterDashBoardModel.userMission);
                ratBar.setStar(Float.parseFloat(transporterDashBoardModel.userRattings));
            } else
            {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (apiResponseManager.getType() == 149)
        {
            // Dismiss popup.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // A 412 code carries an ApiError body, whose message is shown in a snackbar. A code of
            // 200 is read as a RegistrationResponse. Any other code does nothing beyond closing
            // the popup.
            if (apiResponseManager.getCode().equalsIgnoreCase("412")) {
                ApiError response = (ApiError) apiResponseManager.getResponse();
                Snackbar.showSnackBar(activity, imgBack, true, response.message.getError());

            } else if (apiResponseManager.getCode().equalsIgnoreCase("200")) {

                RegistrationResponse response = (RegistrationResponse) apiResponseManager.getResponse();
                if (response.status == 200) {
                    response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                    response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                    // The user is stored before AppConstant.CURRENT_USER is replaced, and
                    // loadDeliveryMethod runs after the replacement, so the list and labels are
                    // rebuilt from the new default.
                    sessionManager.storeUserDetails(response.registrationData);
                    sessionManager.put(getString(R.string.token), response.registrationData.token=response.registrationData.vAuthToken);
                    sessionManager.getUserDetails(true);
                    AppConstant.CURRENT_USER = response.registrationData;
                    Snackbar.showSnackBar(activity, imgBack, false, response.message.success);
                    loadDeliveryMethod();
                    // The event is posted as sticky, so EventBus subscribers that register later
                    // still receive the latest HandalSession.
                    EventBus.getDefault().postSticky(new HandalSession(true));

                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }



                } else {
                    UtilKt.ShowToast(response.message.error, activity);
                }
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so the reload runs only while this
     * screen is in the foreground. Push types other than "31" are ignored.
     */
    public BroadcastReceiver broadCastBidList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mcontext, Intent intent) {
            String pushType = intent.getExtras().getString("push_type");
            if (!TextUtils.isEmpty(pushType)) {
                switch (pushType) {
                    case "31": {
                        myProfile();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the global flag that reports this screen as open.
        AppConstant.ISProfileScreenOpen = false;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadCastBidList);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConstant.ISProfileScreenOpen = true;
        // Local broadcasts only; the action name must match what the sender uses.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadCastBidList,
                new IntentFilter("harbin_notification"));

        // Repaints the trust and premium views from the cached user at once, before any server
        // reply arrives.
        if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0"))
        {
            imgTrusted.setImageResource(R.drawable.ic_untrusted_shield_svg);
            imgTrustDot.setVisibility(View.VISIBLE);
        }
        else
        {
            imgTrusted.setImageResource(R.drawable.ic_trusted_shield_svg);
            imgTrustDot.setVisibility(View.GONE);

            lVerifyNote.setBackgroundResource(R.drawable.corner_round_backgraound_green);
            txt_verify_msg.setTextColor(activity.getResources().getColor(R.color.green_dark));
        }


        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1") || AppConstant.CURRENT_USER.isTempPremium.equalsIgnoreCase("1"))
        {
            imgIsPremium.setImageResource(R.drawable.ic_premium_yellow_white);
            imgIsPremium.setVisibility(View.VISIBLE);
        }
        else
        {
            imgIsPremium.setImageResource(R.drawable.ic_premium_yellow_white);
            imgIsPremium.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open session popup and finishes the activity only when no popup is
        // showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }


    /**
     * Plays a 2-second sequence: imgH shrinks horizontally over 500 ms, then txtRotation grows in,
     * shrinks out, and imgH grows back, each over 500 ms. A type other than "plus" or "min" leaves
     * the text and colour unchanged.
     */
    public void animationPoint(String point, String type)
    {
        // Updated before the animation starts, so the next profile reply compares against the
        // wallet shown now.
        pointLastValue = Integer.parseInt(AppConstant.CURRENT_USER.wallet);


        final ObjectAnimator imgScaleOut = ObjectAnimator.ofFloat(imgH, "scaleX", 1.0f, 0.0f).setDuration(500);
        final ObjectAnimator imgScaleIn = ObjectAnimator.ofFloat(imgH, "scaleX", 0.0f, 1.0f).setDuration(500);

        final ObjectAnimator textScaleOut = ObjectAnimator.ofFloat(txtRotation, "scaleX", 1.0f, 0.0f).setDuration(500);
        final ObjectAnimator textScaleIn = ObjectAnimator.ofFloat(txtRotation, "scaleX", 0.0f, 1.0f).setDuration(500);

        textScaleOut.setInterpolator(new DecelerateInterpolator());
        textScaleIn.setInterpolator(new AccelerateDecelerateInterpolator());


        if (type.equalsIgnoreCase("plus"))
        {
            txtRotation.setTextColor(getResources().getColor(R.color.green_light));
            txtRotation.setText("+" + point);
        }
        else if (type.equalsIgnoreCase("min"))
        {
            txtRotation.setText("-" + point);
            txtRotation.setTextColor(getResources().getColor(R.color.red));
        }

        // The listener is added right after start(). It still catches the end, because the
        // animation finishes on a later frame of the same thread.
        imgScaleOut.start();
        imgScaleOut.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                textScaleIn.start();
            }
        });


        textScaleIn.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                textScaleOut.start();
            }
        });

        textScaleOut.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                imgScaleIn.start();
            }
        });
    }



}
