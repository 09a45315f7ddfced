package com.garlaro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView =
            (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    private final PrintBridge bridge = (PrintBridge) shadowOf(webView).getJavascriptInterface("Android");

    @Test
    public void pagePrintsBase64DataOnThePairedPrinter() throws IOException {
        BluetoothDevice printer = BluetoothPrintHelperTest.pair("00:11:22:33:44:55")[0];

        assertTrue(bridge.printBase64Data("SGk="));
        assertEquals("\u001B@Hi\n\n\n",
                new String(BluetoothPrintHelperTest.received(printer), StandardCharsets.UTF_8));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(bridge.printBase64Data("SGk="));
    }

    @Test
    public void backGoesBackInHistoryElseExitsOnASecondPressWithinTheWindow() {
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.DOUBLE_BACK_DELAY_MS));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.DOUBLE_BACK_DELAY_MS - 1));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void supportCallAndChatOpenTheDialerAndTheChat() {
        bridge.callSupport();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550001234", dial.getDataString());

        bridge.chatSupport();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://wa.me/5550001234", chat.getDataString());
    }
}
