/*
 * Stand-in for the MSA OAID SDK, answering as a supported device would: InitSdk returns a code and
 * then calls OnSupport(true, supplier) with the device's OAID, VAID and AAID (all from ANDROID_ID).
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import device.DeviceOaid;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = DeviceOaid.oaid(context);
        final String vaid = DeviceOaid.id(context, "vaid");
        final String aaid = DeviceOaid.id(context, "aaid");
        IdSupplier supplier = new IdSupplier() {
            public String getOAID() {
                return oaid;
            }

            public String getVAID() {
                return vaid;
            }

            public String getAAID() {
                return aaid;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, supplier));
        return INIT_INFO_RESULT_OK;
    }
}
