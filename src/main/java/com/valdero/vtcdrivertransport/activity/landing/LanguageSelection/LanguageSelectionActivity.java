/*
 * Presents a language choice screen: it builds a fixed four-entry language list, preselects and
 * applies the entry that matches the device's system language, and hands the list to
 * LanguageListAdapter, which changes the selection and locale as rows are tapped. The Continue
 * button records in Prefs that a language has been chosen, opens LoginMethodActivity and calls
 * finishAffinity so back does not return here. loadLanguage has to run after the RecyclerView is
 * looked up, because it attaches the adapter to that view.
 */
package com.valdero.vtcdrivertransport.activity.landing.LanguageSelection;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.LoginMethodActivity;
import com.valdero.vtcdrivertransport.model.Language.LanguageModel;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.Prefs;

import java.util.ArrayList;

public class LanguageSelectionActivity extends BaseActivity {

    LinearLayout lContinue;
    LanguageSelectionActivity context, activity;
    RecyclerView reyclerview_language_list;
    LanguageListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 26 (O) up the window's decor view is forced to left-to-right layout, whatever
        // direction the chosen locale would give.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_new_language_selection);
        activity = this;
        context = this;
        reyclerview_language_list = findViewById(R.id.reyclerview_language_list);
        lContinue = findViewById(R.id.lContinue);
        loadLanguage();
        // The adapter is not read here: the locale was already applied when the list was built or
        // a row was tapped, so Continue only stores the flag and moves on.
        lContinue.setOnClickListener(v -> {
            Prefs.setValue(activity, AppConstant.IS_Language, true);
            Intent mainIntent = new Intent(activity, LoginMethodActivity.class);
            activity.startActivity(mainIntent);
            // finishAffinity finishes this activity and those below it in the task that share its
            // affinity, so the login screen is left without this screen behind it.
            activity.finishAffinity();
        });
    }

    /**
     * Resources.getSystem() reports the device configuration, not this app's overridden locale, so
     * the preselection follows the phone's language. Each recognised code (en, ar, fr, es,
     * compared ignoring case) is applied with LocaleHelper and its entry is marked selected; any
     * other language, e.g. de, falls to the last branch and is treated as English. The order en,
     * fr, es, ar is the same in every branch, so only the selected flag differs.
     */
    public void loadLanguage() {
        ArrayList<LanguageModel> languageModelArrayList = new ArrayList<>();
        if (String.valueOf(Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("en")) {
            LocaleHelper.setLocale(getApplicationContext(), "en");
            languageModelArrayList.add(new LanguageModel("English", "en", true));
            languageModelArrayList.add(new LanguageModel("Francais", "fr", false));
            languageModelArrayList.add(new LanguageModel("espa\u00f1ol", "es", false));
            languageModelArrayList.add(new LanguageModel("\u0639\u0631\u0628\u0649", "ar", false));
        } else if (String.valueOf(Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("ar")) {
            LocaleHelper.setLocale(getApplicationContext(), "ar");
            languageModelArrayList.add(new LanguageModel("English", "en", false));
            languageModelArrayList.add(new LanguageModel("Francais", "fr", false));
            languageModelArrayList.add(new LanguageModel("espa\u00f1ol", "es", false));
            languageModelArrayList.add(new LanguageModel("\u0639\u0631\u0628\u0649", "ar", true));
        } else if (String.valueOf(Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("fr")) {
            LocaleHelper.setLocale(getApplicationContext(), "fr");
            languageModelArrayList.add(new LanguageModel("English", "en", false));
            languageModelArrayList.add(new LanguageModel("Francais", "fr", true));
            languageModelArrayList.add(new LanguageModel("espa\u00f1ol", "es", false));
            languageModelArrayList.add(new LanguageModel("\u0639\u0631\u0628\u0649", "ar", false));
        } else if (String.valueOf(Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("es")) {
            LocaleHelper.setLocale(getApplicationContext(), "es");
            languageModelArrayList.add(new LanguageModel("English", "en", false));
            languageModelArrayList.add(new LanguageModel("Francais", "fr", false));
            languageModelArrayList.add(new LanguageModel("espa\u00f1ol", "es", true));
            languageModelArrayList.add(new LanguageModel("\u0639\u0631\u0628\u0649", "ar", false));
        } else {
            LocaleHelper.setLocale(getApplicationContext(), "en");
            languageModelArrayList.add(new LanguageModel("English", "en", true));
            languageModelArrayList.add(new LanguageModel("Francais", "fr", false));
            languageModelArrayList.add(new LanguageModel("espa\u00f1ol", "es", false));
            languageModelArrayList.add(new LanguageModel("\u0639\u0631\u0628\u0649", "ar", false));
        }
        // The adapter keeps this same list object, so the selection changes it makes are held in
        // these LanguageModel instances.
        mAdapter = new LanguageListAdapter(activity, languageModelArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // A layout manager must be set before the RecyclerView can lay out any rows; this one
        // stacks them vertically in list order.
        reyclerview_language_list.setLayoutManager(layoutManager);
        reyclerview_language_list.setItemAnimator(new DefaultItemAnimator());
        reyclerview_language_list.setAdapter(mAdapter);
    }
}
