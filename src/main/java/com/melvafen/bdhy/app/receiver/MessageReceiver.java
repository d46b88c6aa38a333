/*
 * Handles callbacks from the Tencent XG push SDK as a broadcast receiver. A successful
 * registration stores the device token through SPUtils.setChannelid, and a tap on a shown
 * notification opens WelcomeActivity; every other callback does nothing.
 */
package com.melvafen.bdhy.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melvafen.bdhy.app.ui.WelcomeActivity;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 用户接收SDK消息的广播
 */
public class MessageReceiver extends XGPushBaseReceiver {
  public static final String LogTag = "TPushReceiver";

  private void updateContent(Context context) {
    // 点击通知后跳转到启动页
    Intent intent = new Intent();
    intent.setClass(context.getApplicationContext(), WelcomeActivity.class);
    // The receiver starts the activity from the application context, not from an activity, so
    // without FLAG_ACTIVITY_NEW_TASK the startActivity call throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.getApplicationContext().startActivity(intent);
  }

  // 通知展示
  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
  }

  // 注册结果
  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    // With no context there is nowhere to store the token, so the callback exits without logging.
    if (context == null || message == null) {
      return;
    }
    String text = "";
    // Only a successful registration stores the token; on failure the stored channel id keeps its
    // earlier value and only the error code is logged.
    if (errorCode == XGPushBaseReceiver.SUCCESS) {
      text = message + "注册成功";
      // 在这里拿token
      String token = message.getToken();
      SPUtils.setChannelid(context,token);
    } else {
      text = message + "注册失败，错误码：" + errorCode;
    }
    Log.d(LogTag, text);
  }

  // 反注册结果
  @Override
  public void onUnregisterResult(Context context, int errorCode) {
  }

  // 设置tag结果
  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {
  }

  // 删除tag结果
  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {
  }

  // 通知被用户点击
  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    if (context == null || message == null) {
      return;
    }
    // Clicks are told apart from swipe-deletions by action type, and only a real click launches
    // the app.
    if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
      // 通知在通知栏被点击
      updateContent(context);
    } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
      // 通知被清除，不做处理
    }
  }

  // 消息透传
  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {
  }

}
