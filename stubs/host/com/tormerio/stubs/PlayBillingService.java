// Stand-in for the Play Store in-app billing service (com.android.vending's IInAppBillingService v3),
// registered with Robolectric so the anjlab billing library's bind intent connects to it.
// It answers as a device with nothing bought: no purchase ever completes. It never signs anything.
package com.tormerio.stubs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import com.android.vending.billing.IInAppBillingService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class PlayBillingService extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    public static final ComponentName COMPONENT =
            new ComponentName(PACKAGE, "com.android.vending.billing.InAppBillingService");

    private static final int OK = 0, ERROR = 6, NOT_OWNED = 8;

    private final Map<String, List<String[]>> purchases = new HashMap<>(); // type -> [json, signature]
    private final Map<String, List<String>> listings = new HashMap<>();    // type -> sku details json

    /** Creates a service and makes the library's bind intent (and PackageManager) find it. */
    public static PlayBillingService register() {
        PlayBillingService service = new PlayBillingService();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(BIND_ACTION).setPackage(PACKAGE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, COMPONENT, service);
        try {
            Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(COMPONENT);
            Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(COMPONENT, new IntentFilter(BIND_ACTION));
        } catch (Exception ignored) {
            // binding works without the PackageManager entry
        }
        return service;
    }

    // ---- test-only setup ----

    public synchronized void givePurchase(String type, String purchaseJson, String signature) {
        purchases.computeIfAbsent(type, k -> new ArrayList<>()).add(new String[] {purchaseJson, signature});
    }

    public synchronized void giveListing(String type, String skuDetailsJson) {
        listings.computeIfAbsent(type, k -> new ArrayList<>()).add(skuDetailsJson);
    }

    // ---- IInAppBillingService ----

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        List<String> wanted = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<>();
        for (String json : listings.getOrDefault(type, new ArrayList<>())) {
            if (wanted == null || wanted.contains(productId(json))) details.add(json);
        }
        Bundle b = code(OK);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    /**
     * In Play billing v3 a successful buy request returns response code 0 with a BUY_INTENT. This
     * stub and both variants below always return 6 with no intent, so no purchase can start.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return code(ERROR);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus,
            String newSku, String type, String developerPayload) {
        return code(ERROR);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) {
        return code(ERROR);
    }

    /**
     * The Play service may page results with a continuation token. Here every given purchase comes
     * back at once with no token, and each signature is the test's own string, not a Play
     * signature.
     */
    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), sigs = new ArrayList<>();
        for (String[] p : purchases.getOrDefault(type, new ArrayList<>())) {
            items.add(productId(p[0]));
            data.add(p[0]);
            sigs.add(p[1]);
        }
        return purchaseBundle(items, data, sigs);
    }

    /**
     * Always returns 8, item not owned, where the Play service consumes an owned item and returns
     * 0.
     */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return NOT_OWNED;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type,
            String continuationToken, Bundle extraParams) {
        return purchaseBundle(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return OK;
    }

    // ---- helpers ----

    private static Bundle code(int responseCode) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", responseCode);
        return b;
    }

    private static Bundle purchaseBundle(ArrayList<String> items, ArrayList<String> data, ArrayList<String> sigs) {
        Bundle b = code(OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", sigs);
        return b;
    }

    private static String productId(String json) {
        try {
            return new JSONObject(json).optString("productId", "");
        } catch (Exception e) {
            return "";
        }
    }
}
