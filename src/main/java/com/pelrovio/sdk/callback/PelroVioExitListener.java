/*
 * The two outcomes of an exit request: AppActivity finishes itself on onSuccess and only logs
 * onCancel.
 */
package com.pelrovio.sdk.callback;

public interface PelroVioExitListener {

	void onSuccess();

	void onCancel();
}
