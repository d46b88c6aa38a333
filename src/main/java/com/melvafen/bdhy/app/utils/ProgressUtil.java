/*
 * Owns at most one CustomProgress dialog for the Context it was given. Showing a new dialog first
 * cancels the one it holds, and hiding cancels it. Any exception from either step is logged
 * through LogUtil instead of thrown.
 */
package com.melvafen.bdhy.app.utils;

import android.content.Context;

import com.melvafen.bdhy.app.view.progress.CustomProgress;

public class ProgressUtil {

    private Context context;
    private CustomProgress progress = null;

    public ProgressUtil(Context content) {
        this.context = content;
    }

    /**
     * 显示加载框
     */
    public void showProgress(String title, String message, boolean cancelable) {
        try {
            if (progress != null) {
                progress.cancel();
            }
            progress = CustomProgress.show(context, title, message, cancelable);
        } catch (Exception e) {
            LogUtil.i("UIHelper showProgress()", e.getMessage());
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideProgress() {
        try {
            if (progress != null) {
                progress.cancel();
            }
        } catch (Exception e) {
            LogUtil.i("UIHelper hideProgress()", e.getMessage());
        }
    }

}
