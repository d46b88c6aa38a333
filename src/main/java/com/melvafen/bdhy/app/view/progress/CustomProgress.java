package com.melvafen.bdhy.app.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;

/**
 * 加载框
 * <p>
 * A spinner with a message in the middle of the screen.
 */
public class CustomProgress extends Dialog {

    private CustomProgress(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vw_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示加载框
     *
     * @param title      unused: the box has no title line (callers pass null)
     * @param message    text under the spinner, e.g. "加载中..."; none is shown when empty
     * @param cancelable whether Back closes it; a tap outside never does
     * @return the dialog shown, for cancel()
     */
    public static CustomProgress show(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        CustomProgress dialog = new CustomProgress(context);
        TextView messageTxt = (TextView) dialog.findViewById(R.id.vw_progress_message);
        if (TextUtils.isEmpty(message)) {
            messageTxt.setVisibility(View.GONE);
        } else {
            messageTxt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
