// Stand-in for the ads SDK's banner view: ad services are not rebuilt here. Loading shows a plain
// placeholder banner and tells the listener that an ad has loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad size or unit id is checked and loading never fails. The SDK throws if those are unset
     * and can report a failed load.
     */
    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.parseColor("#FFD54F"));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Iklan");
        // Told after the caller returns, as the SDK does, so a listener set after loadAd hears it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
