// Stand-in for the StartApp ad SDK: the "cover" ad view added from code, the same plain
// placeholder as Banner; loads nothing.
package com.startapp.sdk.ads.banner;

import android.content.Context;

public class Cover extends Banner {

    public Cover(Context context) {
        super(context);
    }
}
