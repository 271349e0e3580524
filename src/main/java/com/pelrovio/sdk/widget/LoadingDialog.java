/*
 * Builds and shows a loading dialog by inflating a layout that is looked up by name at runtime,
 * writing a message into its text view and applying a dialog style that is also looked up by name.
 * Each show call creates a new Dialog and replaces the stored reference, so the matching cancel
 * call reaches only the most recent dialog from that path. The static path makes its window
 * non-focusable; the instance path, through initCustomDiaLoading, does not.
 */
package com.pelrovio.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovio.sdk.r.RUtil;

/**
 * Builds loading dialogs from the "pelrovio_dialog_loading" layout, with ids resolved by name through
 * RUtil. The static methods share one dialog slot; the instance methods each keep their own.
 */
public class LoadingDialog {

	/**
	 * Replaced on every static show, so a dialog from an earlier call that is still on screen can
	 * no longer be cancelled through cancelDialogForLoading.
	 */
	private static Dialog mLoadingDialog;
	private Dialog mCustomLoadingDialog;


	/**
	 * show custom loading dialog
	 */
	public static Dialog showDialogForLoading(Activity mcontext,String msg ,boolean cancelable) {
		LayoutInflater inflater = LayoutInflater.from(mcontext);
		View v = inflater.inflate(RUtil.addRLayout(mcontext,"pelrovio_dialog_loading"), null);
		TextView txvMsg = v.findViewById(RUtil.addRId(mcontext,"tv_loadview_msg"));
		txvMsg.setText(msg);
		mLoadingDialog = new Dialog(mcontext, RUtil.addRStyle(mcontext,"pelrovio_CustomDialog"));
		// A non-focusable window never takes key input focus, so key events, including back
		// presses, go to the window behind rather than to this dialog.
		mLoadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		mLoadingDialog.setCancelable(cancelable);
		// Outside touches never dismiss it. Only cancelable decides whether it can be cancelled
		// otherwise.
		mLoadingDialog.setCanceledOnTouchOutside(false);
		// MATCH_PARENT makes the inflated view fill the dialog window; the final on-screen size
		// still depends on the window settings of the applied style.
		mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		mLoadingDialog.show();
		return mLoadingDialog;
	}
	
	/**
	 * Behaves like the three-argument overload with a fixed default message and cancelable set to
	 * true.
	 */
	public static Dialog showDialogForLoading(Activity mcontext) {
		LayoutInflater inflater = LayoutInflater.from(mcontext);
		View v = inflater.inflate(RUtil.addRLayout(mcontext,"pelrovio_dialog_loading"), null);// 得到加载view
		TextView txvMsg = v.findViewById(RUtil.addRId(mcontext,"tv_loadview_msg"));
		txvMsg.setText("加载中...");
		mLoadingDialog = new Dialog(mcontext, RUtil.addRStyle(mcontext,"pelrovio_CustomDialog"));// 创建自定义样式dialog
		mLoadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		mLoadingDialog.show();
		return mLoadingDialog;
	}


	/**
	 * cancel dialog
	 */
	public static void cancelDialogForLoading() {
		// The field stays null until the first static show, so calling this earlier does nothing;
		// cancel() also runs any cancel listener, which dismiss() would not.
		if (mLoadingDialog != null) {
			mLoadingDialog.cancel();
		}
	}

	/**
	 * show custom loading dialog
	 */
	public Dialog showCustomDialogForLoading(Activity mcontext) {
		// Uses the same fixed default message as the one-argument static overload, but stores the
		// dialog on this instance.
		initCustomDiaLoading(mcontext, "加载中...");
		return mCustomLoadingDialog;
	}

	public Dialog showCustomDialogForLoading(Activity mcontext, String msg) {
		initCustomDiaLoading(mcontext, msg);
		return mCustomLoadingDialog;
	}

	/**
	 * Unlike the static path, this skips FLAG_NOT_FOCUSABLE, so the dialog takes focus and a back
	 * press can cancel it, since cancelable is true.
	 */
	private void initCustomDiaLoading(Activity mContext, String msg) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(RUtil.addRLayout(mContext,"pelrovio_dialog_loading"), null);// 得到加载view
		TextView txvMsg = v.findViewById(RUtil.addRId(mContext,"tv_loadview_msg"));
		txvMsg.setText(msg);
		mCustomLoadingDialog = new Dialog(mContext, RUtil.addRStyle(mContext,"pelrovio_CustomDialog"));// 创建自定义样式dialog
		mCustomLoadingDialog.setCancelable(true);
		mCustomLoadingDialog.setCanceledOnTouchOutside(false);
		mCustomLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		mCustomLoadingDialog.show();
	}

	/**
	 * cancel dialog
	 */
	public void cancelCustomDialogForLoading(){
		// Only the last dialog shown through this instance is cancelled, and nothing happens if
		// none was shown.
		if(mCustomLoadingDialog != null){
			mCustomLoadingDialog.cancel();
		}
	}
	
}
