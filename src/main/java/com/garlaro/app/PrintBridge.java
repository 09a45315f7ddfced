package com.garlaro.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * The object that the service's pages call as "Android": printing on the paired Bluetooth
 * printer and the support contacts.
 */
public class PrintBridge {

    private final Activity activity;
    private final BluetoothPrintHelper printHelper;

    public PrintBridge(Activity activity) {
        this.activity = activity;
        this.printHelper = new BluetoothPrintHelper(activity);
    }

    @JavascriptInterface
    public boolean printBase64Data(String base64Data) {
        return printHelper.printBase64Data(base64Data);
    }

    @JavascriptInterface
    public boolean printRawText(String text) {
        return printHelper.printRawText(text);
    }

    @JavascriptInterface
    public void callSupport() {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.SUPPORT_PHONE)));
    }

    @JavascriptInterface
    public void chatSupport() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wa.me/" + AppConfig.SUPPORT_WHATSAPP)));
    }
}
