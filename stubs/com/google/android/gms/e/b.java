// Stand-in for Play services' on-success listener of a task.
package com.google.android.gms.e;

public interface b<T> {

    void a(T result);
}
