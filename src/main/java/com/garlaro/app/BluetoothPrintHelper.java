package com.garlaro.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public class BluetoothPrintHelper {

    private static final String TAG = "BBI_BluetoothPrint";
    /**
     * This is the well-known Serial Port Profile UUID, which RFCOMM connections to serial-style
     * printers use.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final Context context;

    public BluetoothPrintHelper(Context context) {
        this.context = context;
    }

    /**
     * Try to find a paired Bluetooth printer and send raw ESC/POS data
     */
    public boolean printRawText(String text) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                Log.e(TAG, "Bluetooth not available or not enabled");
                return false;
            }

            // Use the first paired device that accepts a connection
            Set<BluetoothDevice> paired = adapter.getBondedDevices();
            if (paired == null || paired.isEmpty()) {
                Log.w(TAG, "No paired Bluetooth printers found");
                return false;
            }

            // The bonded set has no fixed iteration order and any paired device is tried, so with
            // several bonded devices the one that receives the data is not fixed.
            for (BluetoothDevice device : paired) {
                try (BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID)) {
                    socket.connect();

                    OutputStream os = socket.getOutputStream();

                    os.write(new byte[]{0x1B, 0x40}); // Initialize printer (ESC @)

                    os.write(text.getBytes(StandardCharsets.UTF_8));
                    os.write(new byte[]{0x0A, 0x0A, 0x0A}); // feed

                    os.flush();
                    // Returning on the first successful write means the text is printed at most
                    // once.
                    return true;
                } catch (Exception e) {
                    // A failure here closes this device's socket and skips it, and the loop moves
                    // on to the next one.
                    Log.e(TAG, "Failed to connect to device: " + device.getName(), e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in Bluetooth print", e);
        }
        return false;
    }

    /**
     * Decodes base64-encoded print data and prints it as text.
     */
    public boolean printBase64Data(String base64Data) {
        try {
            // Malformed input throws and returns false before any Bluetooth work. For example,
            // "SGk=" decodes to "Hi".
            byte[] decoded = Base64.decode(base64Data, Base64.DEFAULT);
            String rawText = new String(decoded, StandardCharsets.UTF_8);
            return printRawText(rawText);
        } catch (Exception e) {
            Log.e(TAG, "Failed to decode base64 print data", e);
            return false;
        }
    }
}
