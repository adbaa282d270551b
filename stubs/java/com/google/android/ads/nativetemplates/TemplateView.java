// Stand-in for the Google native ad templates: a view showing a native ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;
    private TextView headline;

    public TemplateView(Context context) { super(context); }

    public TemplateView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.getMainBackgroundColor() != null) setBackground(styles.getMainBackgroundColor());
    }

    /** Shows the ad's headline in a single TextView child; a later ad replaces it. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (headline == null) { headline = new TextView(getContext()); addView(headline); }
        headline.setText(ad == null ? null : ad.getHeadline());
    }

    public NativeAd getNativeAd() { return nativeAd; }

    /** Destroys the ad set last, if any. */
    public void destroyNativeAd() {
        if (nativeAd != null) nativeAd.destroy();
    }
}
