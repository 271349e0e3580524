/*
 * A yes/no quit prompt as a dialog fragment that reports the tapped button to an ExitListener as
 * an index. Both buttons use AlertDialog's default handling, so a tap runs the listener and then
 * closes the dialog.
 */
package com.pelrovio.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks whether to quit: the confirm button answers index 0, the other index 1.
 */
public class PelroVioExitDiglogFragment extends DialogFragment {

	public interface ExitListener {
		void exitSuccess(int index);
	}

	/**
	 * Set once by the constructor and used by both buttons; a null listener throws when a button
	 * is tapped.
	 */
	private ExitListener listener;

	public PelroVioExitDiglogFragment(ExitListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("大神，您是否确定退出？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exitSuccess(0);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exitSuccess(1);
					}
				}).create();
	}
}
