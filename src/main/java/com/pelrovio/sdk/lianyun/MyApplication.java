/*
 * Lets CWSdk set itself up when the application process starts, before any activity runs.
 */
package com.pelrovio.sdk.lianyun;

import android.app.Application;

import com.changwan.api.CWSdk;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CWSdk.onApplicationCreate(this);
    }

}
