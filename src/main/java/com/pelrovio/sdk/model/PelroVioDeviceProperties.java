/*
 * Holds nothing yet: the constructor takes a Context and keeps none of it.
 */
package com.pelrovio.sdk.model;

import android.content.Context;

/**
 * The device's properties, made once by PelroVioGetDataImpl; nothing reads them yet.
 */
public class PelroVioDeviceProperties {

	public PelroVioDeviceProperties(Context context) {
	}
}
