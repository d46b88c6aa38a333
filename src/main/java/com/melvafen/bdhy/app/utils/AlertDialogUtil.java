/*
 * Shows a styled Material dialog with a title, a message and up to two buttons, each running an
 * optional callback. Every static and instance overload ends in the seven-argument showDialog,
 * filling in the fixed default title, the fixed positive label, an empty negative label or isOuter
 * false where it takes no value. The static helpers build a fresh instance for each call. An
 * instance remembers its last dialog and closes it before opening another, so reusing one instance
 * keeps at most one of its dialogs on screen.
 */
package com.melvafen.bdhy.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.R;

public class AlertDialogUtil {
	private Context context;
	/**
	 * Last dialog shown by this instance; it is dismissed and replaced on each showDialog call.
	 */
	private MaterialDialog dialog = null;

	public interface AlertDialogCallBack {
		void onClick();
	}

	public AlertDialogUtil(Context content) {
		this.context = content;
	}

	public static void showDialog(Context context, String Title,
			String message, String pMsg, AlertDialogCallBack pListener) {
		new AlertDialogUtil(context).showDialog(Title, message, pMsg, pListener);
	}

	public static void showDialog(Context context, String message, String pMsg,
			AlertDialogCallBack pListener) {
		new AlertDialogUtil(context).showDialog("提示", message, pMsg, pListener);
	}
	public static void showDialog(Context context, String message){
		new AlertDialogUtil(context).showDialog("提示", message);
	}

	public static void showDialog(Context context, String message, String nMsg,
			AlertDialogCallBack nListener, String pMsg,
			AlertDialogCallBack pListener) {
		new AlertDialogUtil(context).showDialog("提示", message, nMsg, nListener,
				pMsg, pListener, false);
	}

	/*
	 * 重载
	 */
	public void showDialog(String message) {
		// Overloads without button arguments show a single button with the fixed positive label
		// and no callback.
		showDialog("提示", message, "", null, "确定", null, false);
	}

	public void showDialog(String Title, String message) {
		showDialog(Title, message, "", null, "确定", null, false);
	}

	public void showDialog(String message, String pMsg,
			AlertDialogCallBack pListener) {
		showDialog("提示", message, "", null, pMsg, pListener, false);
	}

	public void showDialog(String Title, String message, String pMsg,
			AlertDialogCallBack pListener) {
		showDialog(Title, message, "", null, pMsg, pListener, false);
	}

	public void showDialog(String Title, String message, String nMsg,
			AlertDialogCallBack nListener, String pMsg,
			AlertDialogCallBack pListener) {
		showDialog(Title, message, nMsg, nListener, pMsg, pListener, false);
	}

	/*
	 * messauge 信息内容 Title 对话框标题 nListener 否定回调 pListener 肯定回调 nMsg 否定回调文字 pMsg
	 * 肯定回调文字
	 */
	public void showDialog(String Title, String message, String nMsg,
			final AlertDialogCallBack nListener, String pMsg,
			final AlertDialogCallBack pListener, boolean isOuter) {

		// A button is added only when its label is non-empty, so an empty nMsg gives a one-button
		// dialog. A null listener still lets its button close the dialog. isOuter controls both
		// outside-touch and back-key cancelling.
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
			MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			builder.titleColorRes(R.color.yansesansan);
			builder.contentColorRes(R.color.yanseliuliu);
			builder.backgroundColorRes(R.color.white);
			builder.positiveColorRes(R.color.fenhongse);
			builder.negativeColorRes(R.color.fenhongse);
			if (!TextUtils.isEmpty(Title)) {
				builder.title(Title);
			}
			if (!TextUtils.isEmpty(message)) {
				builder.content(message);
			}
			if (!TextUtils.isEmpty(pMsg)) {
				builder.positiveText(pMsg);
				builder.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						dialog.dismiss();
						if (pListener != null) {
							pListener.onClick();
						}
					}
				});
			}
			if (!TextUtils.isEmpty(nMsg)) {
				builder.negativeText(nMsg);
				builder.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						dialog.dismiss();
						if (nListener != null) {
							nListener.onClick();
						}
					}
				});
			}
			dialog = builder.build();
			dialog.setCanceledOnTouchOutside(isOuter);
			dialog.setCancelable(isOuter);
			dialog.show();

		} catch (Exception e) {
			// Any exception while building or showing is logged with its message and swallowed, so
			// the caller gets no dialog and no error.
			LogUtil.i("UIHelper showDialog()", e.getMessage());
		}

	}
}
