// Stand-in for annotated data: a result that may be null.
package com.google.android.gms.games;

public class a_2<T> {

    private final T data;

    public a_2(T data) {
        this.data = data;
    }

    public T a() {
        return data;
    }
}
