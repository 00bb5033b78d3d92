// Stand-in for the sign-in options; g is the games sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    /** Builder from given options; c() builds. */
    public static class a {

        public a(GoogleSignInOptions options) {
        }

        public GoogleSignInOptions c() {
            return new GoogleSignInOptions();
        }
    }
}
