/*
 * Installs the shared ChangWanSdk instance, built from the inherited mContext, as thirdSdk.
 */
package com.pelrovio.sdk.lianyun;

import com.pelrovio.sdk.PelroVioSdk;

/**
 * 
 * 
 * 多宇第三方游戏类
 */
public class MyPelroVioSdk extends PelroVioSdk {

	public MyPelroVioSdk() {
		thirdSdk = ChangWanSdk.getInstance(this.mContext);
	}

}
