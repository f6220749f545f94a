package com.evdevo;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.branch.referral.Branch;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: sets up the store and the referral-link client that the rest of the code takes for granted.
 */
public class app extends Application {

    public static Context appContext;

    /** Currency symbol of the order being driven, read when its trip is priced. */
    public static String currencySymbolOrder = "";

    public static Context getAppContext() {
        return appContext;
    }

    public static void setCrashlyticsUserId(int userId) {
        Crashlytics.setUserIdentifier(String.valueOf(userId));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        Branch.getAutoInstance(this);
    }
}
