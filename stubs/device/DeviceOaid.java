/*
 * Stand-in for the device's own advertising identifier (OAID) service, which the MSA, DU and Rangers
 * stand-ins all read, as their real SDKs read the one the phone keeps. The id is derived from
 * ANDROID_ID, so every reader sees the same value and another device sees another.
 */
package device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceOaid {
    private DeviceOaid() {
    }

    public static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A name-based UUID of ANDROID_ID under the given kind ("oaid", "vaid", "aaid", or a DU key). */
    public static String id(Context context, String kind) {
        // Computed from ANDROID_ID in this stub, unlike a real OAID, which the phone's vendor
        // service issues.
        return UUID.nameUUIDFromBytes((kind + ":" + androidId(context)).getBytes()).toString();
    }

    public static String oaid(Context context) {
        return id(context, "oaid");
    }
}
