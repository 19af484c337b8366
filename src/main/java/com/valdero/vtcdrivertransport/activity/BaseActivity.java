package com.valdero.vtcdrivertransport.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.SessionManager;

public class BaseActivity extends AppCompatActivity {
    public SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sessionManager = new SessionManager(this);
        super.onCreate(savedInstanceState);
    }
}
