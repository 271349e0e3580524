/*
 * A one-button alert dialog fragment whose button click goes straight to the caller's
 * View.OnClickListener. The builder adds the button with no handler, and onStart then puts the
 * real listener on the button view. Because of that, AlertDialog's own click handling never runs,
 * so the dialog stays open until the caller dismisses it.
 */
package com.pelrovio.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A notice with one button that runs the given listener. A forced notice can't be cancelled with
 * back, and its button doesn't close it: the caller dismisses it.
 */
public class CommomDialog extends DialogFragment {

	private String title;
	private String message;
	private View.OnClickListener listener;

	public CommomDialog(String title, String message, boolean isForce, View.OnClickListener listener) {
		this.title = title;
		this.message = message;
		this.listener = listener;
		// isForce true makes the fragment non-cancelable; InitTest checks isCancelable() is false
		// for the permission notice.
		setCancelable(!isForce);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The null listener only makes the builder create the button; its handler comes in
		// onStart.
		return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
				.setPositiveButton("前往授权", null).create();
	}

	@Override
	public void onStart() {
		// super.onStart shows the dialog, and the button exists only after that, so getButton must
		// come after this call.
		super.onStart();
		// Set on the button itself, so that a tap leaves the dialog open.
		((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
	}
}
