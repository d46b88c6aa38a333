/*
 * Static UI helpers shared across screens: toasts, keyboard hiding, dialing, status-bar tint and
 * colour lookup, sizing views, opening screens, and the runtime-permission flow. guanggaoGo and
 * gotoLogin take either a support Fragment or an Activity as a plain Object and start the next
 * screen through it. Starting through the object routes the result to that object's
 * onActivityResult. showJurisdiction checks a permission against the host Activity and then either
 * requests it through the caller or sends the user to system settings through showPermissions. The
 * only shared state is the static Toast, which later calls reuse.
 */
package com.melvafen.bdhy.app.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.WebViewActivity;
import com.melvafen.bdhy.app.ui.home.BusinessDetailActivity;
import com.melvafen.bdhy.app.ui.home.CelebrityDetailActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.ExhibitonDetailActivity;
import com.melvafen.bdhy.app.ui.home.NoticeDetailActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.ui.my.NewsActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.json.JSONObject;

/**
 * @Description UI操作的工具类
 */
public class UIHelper {

    /**
     * 复用同一个Toast，新的显示前取消旧的
     */
    static Toast toast;

    /**
     * @Description toast通知 ,短时间显示
     */
    public static void showToast(Context context, String msg) {
        // Cancel the previous toast so quick repeated calls replace the message instead of
        // queueing behind it. The static field only ever holds the latest toast.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * @param context
     * @param token
     */
    public static void hideSoftInputMethod(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The token identifies the window the keyboard is attached to, for example a view's
        // getWindowToken(); flags 0 adds no extra condition on hiding.
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 打开拨号界面
     */
    public static void gotoBohao(Context context, String tel) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is required.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    /**
     * 设置状态栏着色
     */
    public static void initSystemBar(Activity activity) {
        // Uses R.color.tint_color as the default tint.
        initSystemBar(activity, R.color.tint_color);
    }


    public static void initSystemBar(Activity activity, int id) {
        SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
        mTintManager.setStatusBarTintEnabled(true);
        // The id is a colour resource id, not a colour value; it is resolved through getColor
        // before being applied.
        mTintManager.setTintColor(getColor(activity, id));
    }

    public static int getColor(Context context, int id) {
        // Context.getColor(int) only exists from API 23 (M); older devices fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }


    /**
     * The second argument must be a support Fragment or an Activity; any other object returns
     * before anything is read. The Context comes from the Fragment's host activity or from the
     * Activity itself.
     */
    public static void guanggaoGo(JSONObject indexData, Object fragment) {
        Context context = null;
        if (fragment instanceof Fragment) {
            context = ((Fragment) fragment).getActivity();
        } else if (fragment instanceof Activity) {
            context = (Activity) fragment;
        } else {
            return;
        }

        //2:藏品 3:商家 4:名人 5:展会 6:公告 7:消息 8:首页 9:网页;
        switch (ModelUtil.getIntValue(indexData, "RedirectType")) {
            case 2:
                Intent daiBan = new Intent();
                daiBan.setClass(context, CollectionDetailActivity.class);
                daiBan.putExtra("id", ModelUtil.getStringValue(indexData, "RedirectValue"));
                // Collection detail is the only target that also receives sourceChannel and
                // sourceCode, both 0, and it uses REQUEST_DETAIL as its request code.
                daiBan.putExtra("sourceChannel", 0);
                daiBan.putExtra("sourceCode", 0);
                // Starting through the Fragment sends the result to the fragment's own
                // onActivityResult rather than only to the host activity; the same split repeats
                // in every case.
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).startActivityForResult(daiBan, Config.REQUEST.REQUEST_DETAIL);
                } else {
                    ((Activity) fragment).startActivityForResult(daiBan, Config.REQUEST.REQUEST_DETAIL);
                }
                break;
            case 3:
                Intent intent1 = new Intent();
                intent1.setClass(context, BusinessDetailActivity.class);
                intent1.putExtra("title", "商家详情");
                intent1.putExtra("id", ModelUtil.getStringValue(indexData, "RedirectValue"));
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).startActivityForResult(intent1, Config.REQUEST.REQUEST_NULL);
                } else {
                    ((Activity) fragment).startActivityForResult(intent1, Config.REQUEST.REQUEST_NULL);
                }
                break;
            case 4:
                Intent intent2 = new Intent();
                intent2.setClass(context, CelebrityDetailActivity.class);
                intent2.putExtra("title", "名人详情");
                intent2.putExtra("id", ModelUtil.getStringValue(indexData, "RedirectValue"));
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).startActivityForResult(intent2, Config.REQUEST.REQUEST_NULL);
                } else {
                    ((Activity) fragment).startActivityForResult(intent2, Config.REQUEST.REQUEST_NULL);
                }
                break;
            case 5:
                Intent zhanhui = new Intent();
                zhanhui.setClass(context, ExhibitonDetailActivity.class);
                zhanhui.putExtra("id", ModelUtil.getStringValue(indexData, "RedirectValue"));
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).startActivityForResult(zhanhui, Config.REQUEST.REQUEST_NULL);
                } else {
                    ((Activity) fragment).startActivityForResult(zhanhui, Config.REQUEST.REQUEST_NULL);
                }
                break;
            case 6:
                Intent gonggao = new Intent();
                gonggao.setClass(context, NoticeDetailActivity.class);
                gonggao.putExtra("id", ModelUtil.getStringValue(indexData, "RedirectValue"));
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).startActivityForResult(gonggao, Config.REQUEST.REQUEST_NULL);
                } else {
                    ((Activity) fragment).startActivityForResult(gonggao, Config.REQUEST.REQUEST_NULL);
                }
                break;
            case 7:
                Intent news = new Intent();
                // The news screen gets no id, because RedirectValue is not read for type 7.
                news.setClass(context, NewsActivity.class);
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).startActivityForResult(news, Config.REQUEST.REQUEST_NEWS);
                } else {
                    ((Activity) fragment).startActivityForResult(news, Config.REQUEST.REQUEST_NEWS);
                }
                break;
            case 8:
                // Type 8 starts no screen; it asks the BaseApp application object to go to the
                // home page.
                if (fragment instanceof Fragment) {
                    Fragment fragment1 = (Fragment) fragment;
                    ((BaseApp)fragment1.getActivity().getApplication()).gotoHome(null);
                }else{
                    Activity activity = (Activity) fragment;
                    ((BaseApp)activity.getApplication()).gotoHome(null);
                }
                break;
            case 9:
                Intent intent = new Intent();
                String url = ModelUtil.getStringValue(indexData, "RedirectValue");
                if (url.contains("$$")) {//$$ 替换为成员Id
                    if (!SPUtils.getIsLogin(context)) {
                        gotoLogin(fragment);
                        break;
                    }
                    JSONObject userInfo = SPUtils.getUserInfo(context);
                    String memberId = ModelUtil.getStringValue(userInfo, "MemberId");
                    // replaceAll takes a regular expression, so each "$" is escaped to match
                    // literally.
                    url = url.replaceAll("\\$\\$", String.format("%s&isApp=1", memberId));
                }
                intent.putExtra("url", url);
                intent.putExtra("title", "网页");
                intent.setClass(context, WebViewActivity.class);
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).startActivityForResult(intent, Config.REQUEST.REQUEST_WEBVIEW);
                } else {
                    ((Activity) fragment).startActivityForResult(intent, Config.REQUEST.REQUEST_WEBVIEW);
                }
                break;
        }
    }

    /**
     * Opens LoginActivity with isRetrun set to true, and the result comes back under
     * REQUEST_LOGIN. Objects that are neither a Fragment nor an Activity are ignored.
     */
    public static void gotoLogin(Object fragment) {
        Intent intent = new Intent();
        intent.putExtra("isRetrun", true);
        if (fragment instanceof Fragment) {
            Fragment fragment1 = (Fragment) fragment;
            intent.setClass(fragment1.getActivity(), LoginActivity.class);
            fragment1.startActivityForResult(intent, Config.REQUEST.REQUEST_LOGIN);
        } else if (fragment instanceof Activity) {
            Activity activity = (Activity) fragment;
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, Config.REQUEST.REQUEST_LOGIN);
        }
    }

    /**
     * 按375dp宽度的设计稿，根据屏幕宽度缩放控件高度
     *
     * @param view
     * @param baseHight
     * @param activity
     */
    public static void imgHeight(View view, int baseHight, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Scales a height given on a 375 dp wide design to the real screen. For example,
        // widthPixels 1080 with density 3 gives 360 dp, so widthScale is 0.96; baseHight 200 then
        // becomes (int)(200 × 0.96 × 3) = 576 px.
        final float widthScale = dm.widthPixels / dm.density / 375f;
        final float density = dm.density;

        // Only LinearLayout and RelativeLayout params are resized; for any other params type the
        // height stays as it is.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();//取控件当前的布局参数
            params.height = (int) (baseHight * widthScale * density);
            view.setLayoutParams(params);//使设置好的布局参数应用到控件
        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();//取控件当前的布局参数
            params.height = (int) (baseHight * widthScale * density);
            view.setLayoutParams(params);//使设置好的布局参数应用到控件
        }
        view.requestLayout();
    }

    /**
     * @param listView
     * @Description 按所有子项的高度设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // A null list or a null adapter leaves the height unchanged.
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is inflated fresh with no convertView and measured with spec 0 (UNSPECIFIED),
        // so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer than the item count. For example,
        // 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 显示对话框
     *
     * @param activity
     * @param mTip
     */
    private static void showPermissions(final Activity activity, String title, String mTip) {
        // Shows a dialog whose "去设置" button opens system settings, so the user can grant a
        // permission that can no longer be requested in-app.
        new AlertDialogUtil(activity).showDialog(title, mTip, "去设置", new AlertDialogUtil.AlertDialogCallBack() {
            @Override
            public void onClick() {
                // 跳转到应用设置界面
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.ManageApplications");
                    intent.setAction("android.intent.action.MAIN");
                    intent.setComponent(comp);
                    activity.startActivity(intent);
                } else {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                    }
                    activity.startActivity(localIntent);
                }
            }
        });
    }


    /**
     * @param activity
     * @param permis
     * @param code
     * @Description 动态申请权限
     */
    private static void requestPermissions(Object activity, String permis, int code) {
        // Anything that is not an Activity is cast to a support Fragment, so callers must pass one
        // of the two. A fragment request delivers the result to the fragment's
        // onRequestPermissionsResult.
        if (activity instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) activity, new String[]{permis}, code);
        } else {
            ((Fragment) activity).requestPermissions(new String[]{permis}, code);
        }

    }


    /**
     * 动态申请权限
     *
     * @param o
     * @return 是否已经拥有权限
     */
    public static boolean showJurisdiction(Object o, String permis, String title, String mTip, int code) {
        // Returns true only when the permission is already granted. Otherwise it returns false at
        // once, and the user's answer arrives later in onRequestPermissionsResult under the given
        // code.
        boolean permission = false;
        Activity activity = null;
        if (o instanceof Activity) {
            activity = (Activity) o;
        } else {
            // The Activity serves the checks; the request below goes through o, so a Fragment gets
            // its own result.
            activity = ((Fragment) o).getActivity();
        }
        if (ContextCompat.checkSelfPermission(activity, permis) != PackageManager.PERMISSION_GRANTED) {// 缺少权限时，申请权限或进入权限配置页面
            // The system dialog is requested when the stored first-request flag for this
            // permission is set or when the system says a rationale should be shown. Neither holds
            // once the user has chosen not to be asked again, so in that case the settings dialog
            // is shown instead.
            if (SPUtils.getOneRequestPermission(activity, permis) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permis)) {
                requestPermissions(o, permis, code);
                // Clearing the flag after the first request means later calls depend only on the
                // rationale check.
                SPUtils.setOneRequestPermission(activity, permis, false);
            } else {
                showPermissions(activity, title, mTip);
            }
        } else {// 已经拥有权限
            permission = true;
        }
        return permission;
    }

}
