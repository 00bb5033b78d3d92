// Stand-in for a banner ad view: once loaded it fills its size with a plain solid block.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class e_2 extends View {

    private d_2 size;
    private boolean loaded;

    public e_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 size) {
        this.size = size;
    }

    /** Loads at once. */
    public void a(c_2 request) {
        loaded = true;
        setBackgroundColor(Color.rgb(60, 160, 90));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(loaded ? Math.round(size.width * density) : 0,
                loaded ? Math.round(size.height * density) : 0);
    }
}
