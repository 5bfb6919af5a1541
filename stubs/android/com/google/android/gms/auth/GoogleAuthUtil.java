// Stand-in for Google Play services auth, which is not served here: google-api-client-android's
// GoogleAccountCredential takes its OAuth token from here. It asks no server and hands out a token
// naming the signed-in account and the scope.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account signed in");
        }
        return "stand-in:" + accountName + ":" + scope;
    }
}
