// Stand-in for an ad listener; c() is the close.
package com.google.android.gms.ads;

public abstract class a_2 {

    /** Failed to load, with an error code. */
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    /** The ad closed. */
    public void c() {
    }
}
