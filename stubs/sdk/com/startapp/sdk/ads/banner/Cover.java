// Stand-in for the StartApp ad SDK: the "cover" ad view added from code. A plain placeholder
// (the text "Ad" on a grey background); loads nothing.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Cover extends TextView {

    public Cover(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }
}
