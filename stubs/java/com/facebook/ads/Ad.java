// Stand-in for the Meta Audience Network SDK (Facebook ads): any ad (interstitial or native banner).
package com.facebook.ads;

public interface Ad {}
