// Stand-in for an ad request: it keeps the extras given per adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    final Map<Class<?>, Bundle> extras;

    private c_2(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    public static class a {

        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a a(Class<?> adapter, Bundle extra) {
            extras.put(adapter, extra);
            return this;
        }

        public c_2 a() {
            return new c_2(extras);
        }
    }
}
