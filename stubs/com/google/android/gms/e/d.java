// Stand-in for Play services' task: complete when made, so each listener is called at once.
package com.google.android.gms.e;

import android.app.Activity;

public class d<T> {

    private final T result;
    private final Exception exception;

    /** A successful task when exception is null, else a failed one. */
    public d(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Whether the task succeeded. */
    public boolean a() {
        return exception == null;
    }

    public Exception c() {
        return exception;
    }

    public void a(b<T> onSuccess) {
        if (a()) {
            onSuccess.a(result);
        }
    }

    public void a(Activity activity, b<T> onSuccess) {
        a(onSuccess);
    }

    public void a(Activity activity, a<T> onComplete) {
        onComplete.a(this);
    }
}
