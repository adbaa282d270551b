// The start of the app with Robolectric as its host: the host's parts registered as a device has them
// (the stubs/ API server, the Play billing service stand-in, a front camera), then the manifest's
// launcher activity started and the main looper settled; prints the activity on top and the texts
// of its visible views. Run by the README's start command; the test command does not run it, and
// it asserts nothing. The tests use install() and settle() to set up the same host.
package com.tormerio.stubs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
  /** Registers the host's parts; returns the billing service, on which only a test may give a purchase. */
  public static PlayBillingService install() {
    ConfigServer.start(ConfigServer.defaultDataDir());
    Camera.CameraInfo front = new Camera.CameraInfo();
    front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    ShadowCamera.addCameraInfo(0, front);
    return PlayBillingService.register();
  }

  /** Runs the main looper until the app's background work (network, billing, database) has come back. */
  public static void settle() {
    for (int i = 0; i < 40; i++) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void start() throws Exception {
    install();
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    settle();
    Intent next = Shadows.shadowOf(app).peekNextStartedActivity();
    System.out.println("== On top: " + (next != null && next.getComponent() != null
        ? next.getComponent().getClassName() : activity.getClass().getName()));
    print(activity.getWindow().getDecorView(), "  ");
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("== Dialog:");
      print(dialog.getWindow().getDecorView(), "  ");
    }
    if (ShadowToast.getLatestToast() != null) {
      System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
    }
    ConfigServer.stop();
  }

  private static void print(View view, String indent) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
    }
  }
}
