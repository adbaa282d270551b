// Stand-in for the Meta Audience Network SDK (Facebook ads): the AdChoices view of an ad (empty).
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, Ad ad, ViewGroup adContainer) { super(context); }
}
