// Stand-in for Google Play services sign-in, which is not served here: an OAuth scope by name.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String scopeUri) {
    }
}
