// Stand-in for Google sign-in: signed out until a test's own call signs in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.e.d;

public class a {

    private static GoogleSignInAccount account;

    /** For tests: the account that is signed in, or null to sign out. */
    public static void setSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    /** The signed-in account, or null. */
    public static GoogleSignInAccount a(Context context) {
        return account;
    }

    /** A sign-in client. */
    public static a a(Activity activity, GoogleSignInOptions options) {
        return new a();
    }

    /** The interactive sign-in intent. */
    public Intent a() {
        return new Intent("sign_in");
    }

    /** The silent sign-in: succeeds with the account when signed in, fails otherwise. */
    public d<GoogleSignInAccount> b() {
        return new d<>(account, account == null ? new IllegalStateException("signed out") : null);
    }
}
