// Stand-in for Play services' on-complete listener of a task.
package com.google.android.gms.e;

public interface a<T> {

    void a(d<T> task);
}
