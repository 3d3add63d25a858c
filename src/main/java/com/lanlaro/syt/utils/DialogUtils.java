/*
 * Shows a custom two-button confirm dialog built from the alert_dialog layout, with
 * caller-supplied title and message. Cancel only dismisses it; confirm dismisses it and then runs
 * the given listener with the clicked view.
 */
package com.lanlaro.syt.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanlaro.syt.R;

public class DialogUtils {

	public static void showDialog(Context context, String title, String message, final View.OnClickListener onConfirm) {
		final Dialog dialog = new Dialog(context);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is already gone when the callback starts
				// another screen or changes state.
				dialog.dismiss();
				onConfirm.onClick(v);
			}
		});
		dialog.show();
	}
}
