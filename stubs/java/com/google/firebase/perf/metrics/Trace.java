// Stand-in for Firebase Performance (not served): a trace that logs its duration instead of uploading it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public final class Trace {
  private final String name;
  private long startedAt;

  public Trace(String name) {
    this.name = name;
  }

  public void start() {
    startedAt = SystemClock.elapsedRealtime();
  }

  public void stop() {
    Log.d("Trace", name + ": " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
  }
}
