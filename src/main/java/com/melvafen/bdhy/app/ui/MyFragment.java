/*
 * Shows the signed-in member's personal page: an account summary, an unread-message badge and a
 * fixed eight-row menu list. On creation it hides its content, shows a progress indicator,
 * registers itself with MainActivity, and posts a request for member-center data. The success
 * callback stores the "MemberCenter" object, and initData fills the views and rebuilds the list
 * from it. Buttons and list rows open other screens. A RESULT_OK return from the news, profile or
 * balance screen triggers a reload through updatePageData.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.MyAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.my.BalanceActivity;
import com.melvafen.bdhy.app.ui.my.BusinessAuthActivity;
import com.melvafen.bdhy.app.ui.my.CollectionActivity;
import com.melvafen.bdhy.app.ui.my.HelpActivity;
import com.melvafen.bdhy.app.ui.my.IncomeActivity;
import com.melvafen.bdhy.app.ui.my.MyCheckupActivity;
import com.melvafen.bdhy.app.ui.my.MyInviteActivity;
import com.melvafen.bdhy.app.ui.my.MyPreviewActivity;
import com.melvafen.bdhy.app.ui.my.MyReserveActivity;
import com.melvafen.bdhy.app.ui.my.MySaleActivity;
import com.melvafen.bdhy.app.ui.my.NewsActivity;
import com.melvafen.bdhy.app.ui.my.ProfileActivity;
import com.melvafen.bdhy.app.ui.my.RealAuthActivity;
import com.melvafen.bdhy.app.ui.my.SetActivity;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    @BindView(R.id.main_scroll)
    ScrollView mainScroll;
    @BindView(R.id.my_news_number)
    TextView newsNumberTxt;
    @BindView(R.id.my_news_number_layout)
    RelativeLayout newsNumberLayout;
    @BindView(R.id.my_user_img)
    ImageView userImg;
    @BindView(R.id.my_user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.my_user_name)
    TextView nameTxt;
    @BindView(R.id.my_user_level)
    TextView levelTxt;
    @BindView(R.id.my_user_integral)
    TextView integralTxt;
    @BindView(R.id.my_balance)
    TextView balanceTxt;
    @BindView(R.id.my_profit)
    TextView profitTxt;
    @BindView(R.id.my_list)
    ListView myList;

    /**
     * Renders datas; each entry built in initData carries an icon and a title key, and some also
     * carry a content key.
     */
    private MyAdapter myAdapter;

    /**
     * Row models for myList; their order must match the position switch in the click listener set
     * up in initUi.
     */
    private List<JSONObject> datas=new ArrayList<>();

    private JSONObject model;//我的页面数据

    private boolean isfenxiang=false;//是分享就不要恢复默认

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // After inflating, registers with the host: pageIndex 4 marks this as the fifth tab, and
        // currFragment lets MainActivity route login results and news refreshes here; the cast
        // requires the host to be MainActivity.
        View mainView = initMainView(inflater, container, -1, R.layout.activity_my);
        ((MainActivity)getActivity()).pageIndex=4;
        ((MainActivity)getActivity()).currFragment=this;

        initUi();

        // Content stays hidden behind the progress indicator until a response arrives; initData
        // makes userLayout and mainScroll visible only when the response held a model.
        progressUtil.showProgress(null, "加载中...", false);

        userLayout.setVisibility(View.GONE);
        mainScroll.setVisibility(View.GONE);

        getDatas();

        return mainView;
    }

    @OnClick({R.id.my_news_btn,R.id.title_set_btn,R.id.my_user_layout,R.id.my_buy_btn,R.id.my_carry_btn,R.id.my_preview_btn,R.id.my_sale_btn,R.id.my_sell_btn,R.id.my_balance_item,R.id.my_income_item})
    public void onclick(View view){
        // News, profile and balance are started for a result so their return can trigger a reload
        // in onActivityResult; the other screens use plain startActivity.
        switch (view.getId()){
            case R.id.my_news_btn://消息
                Intent newsIntent=new Intent();
                newsIntent.setClass(getActivity(), NewsActivity.class);
                startActivityForResult(newsIntent,Config.REQUEST.REQUEST_NEWS);
                break;
            case R.id.title_set_btn://设置
                Intent setIntent=new Intent();
                setIntent.setClass(getActivity(), SetActivity.class);
                startActivity(setIntent);
                break;
            case R.id.my_user_layout://个人信息
                Intent profileIntent=new Intent();
                profileIntent.setClass(getActivity(), ProfileActivity.class);
                startActivityForResult(profileIntent,Config.REQUEST.REQUEST_PROFILE);
                break;
            case R.id.my_buy_btn://买入
                Intent buyIntent=new Intent();
                buyIntent.setClass(getActivity(), CollectionActivity.class);
                // The index extra selects what CollectionActivity shows: 0 to 4 across the five
                // collection buttons, in the order they appear in this switch.
                buyIntent.putExtra("index",0);
                startActivity(buyIntent);
                break;
            case R.id.my_carry_btn://进行中
                Intent carryIntent=new Intent();
                carryIntent.setClass(getActivity(), CollectionActivity.class);
                carryIntent.putExtra("index",1);
                startActivity(carryIntent);
                break;
            case R.id.my_preview_btn://预展
                Intent previewIntent=new Intent();
                previewIntent.setClass(getActivity(), CollectionActivity.class);
                previewIntent.putExtra("index",2);
                startActivity(previewIntent);
                break;
            case R.id.my_sale_btn://出售
                Intent saleIntent=new Intent();
                saleIntent.setClass(getActivity(), CollectionActivity.class);
                saleIntent.putExtra("index",3);
                startActivity(saleIntent);
                break;
            case R.id.my_sell_btn:
                Intent sellIntent=new Intent();
                sellIntent.setClass(getActivity(), CollectionActivity.class);
                sellIntent.putExtra("index",4);
                startActivity(sellIntent);
                break;
            case R.id.my_balance_item://账户余额
                Intent balanceIntent=new Intent();
                balanceIntent.setClass(getActivity(), BalanceActivity.class);
                startActivityForResult(balanceIntent,Config.REQUEST.REQUEST_BALANCE);
                break;
            case R.id.my_income_item://账户收益
                Intent incomeIntent=new Intent();
                incomeIntent.setClass(getActivity(), IncomeActivity.class);
                startActivity(incomeIntent);
                break;
            default:
                break;
        }
    }

    private void initUi(){
        myAdapter =new MyAdapter(getActivity());
        myList.setAdapter(myAdapter);
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so the header count is subtracted first;
                // with one header, a tap at position 3 becomes 2 and opens MySaleActivity.
                position=position-myList.getHeaderViewsCount();
                // Ignores taps before data has loaded, taps on headers, and positions past the
                // last row.
                if (datas.size()>0&&position>=0&&position<datas.size()){
                    // Cases 0 to 7 follow the order in which initData adds rows to datas;
                    // reordering one requires reordering the other.
                    switch (position){
                        case 0://实名认证
                            Intent realAuthIntent=new Intent();
                            realAuthIntent.setClass(getActivity(), RealAuthActivity.class);
                            startActivity(realAuthIntent);
                            break;
                        case 1://我的鉴定
                            Intent checkupIntent=new Intent();
                            checkupIntent.setClass(getActivity(), MyCheckupActivity.class);
                            startActivity(checkupIntent);
                            break;
                        case 2://开售提醒
                            Intent mySaleIntent=new Intent();
                            mySaleIntent.setClass(getActivity(), MySaleActivity.class);
                            startActivity(mySaleIntent);
                            break;
                        case 3://现场品鉴
                            Intent myPreviewIntent=new Intent();
                            myPreviewIntent.setClass(getActivity(), MyPreviewActivity.class);
                            startActivity(myPreviewIntent);
                            break;
                        case 4://我的邀请
                            Intent inviteIntent=new Intent();
                            inviteIntent.setClass(getActivity(), MyInviteActivity.class);
                            startActivity(inviteIntent);
                            break;
                        case 5://预约购买记录
                            Intent reserveIntent=new Intent();
                            reserveIntent.setClass(getActivity(), MyReserveActivity.class);
                            startActivity(reserveIntent);
                            break;
                        case 6://我要成为商家
                            Intent businessIntent=new Intent();
                            businessIntent.setClass(getActivity(), BusinessAuthActivity.class);
                            startActivity(businessIntent);
                            break;
                        case 7://客服与帮助
                            Intent helpIntent=new Intent();
                            helpIntent.setClass(getActivity(), HelpActivity.class);
                            startActivity(helpIntent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // A null model, for example when the response had no member-center object, changes
        // nothing, so the content stays hidden.
        if (model!=null){
            userLayout.setVisibility(View.VISIBLE);
            mainScroll.setVisibility(View.VISIBLE);
            // The badge is shown only for a positive count, while its text is set either way.
            if (ModelUtil.getIntValue(model,"MessageNumber")>0){
                newsNumberLayout.setVisibility(View.VISIBLE);
            }else{
                newsNumberLayout.setVisibility(View.GONE);
            }
            newsNumberTxt.setText(ModelUtil.getStringValue(model,"MessageNumber"));//消息数
            ImageLoad.loadImg(ModelUtil.getStringValue(model,"HeadUrl"),userImg);//头像
            nameTxt.setText(ModelUtil.getStringValue(model,"Name"));//昵称
            levelTxt.setText(ModelUtil.getStringValue(model,"Level"));//级别
            integralTxt.setText(String.format("积分：%s",ModelUtil.getStringValue(model,"Point")));//积分
            // Balance and profit are read as doubles and formatted by DoubleUtil.getPrice before
            // the currency suffix is appended.
            balanceTxt.setText(String.format("%s 元",DoubleUtil.getPrice(ModelUtil.getDoubleValue(model,"Balance"))));//余额
            profitTxt.setText(String.format("%s 元",DoubleUtil.getPrice(ModelUtil.getDoubleValue(model,"Profit"))));//收益
            //其他list
            datas.clear();
            // Rows are rebuilt from scratch on every load after datas is cleared, so repeated
            // refreshes do not duplicate them.
            JSONObject realObj =new JSONObject();
            ModelUtil.setModelValue(realObj,"icon",R.drawable.my_user);
            ModelUtil.setModelValue(realObj, "title", "实名认证");
            // Only the verification row and the shop row carry a content value, chosen from the
            // IsAuthentication and IsShop flags.
            if (ModelUtil.getBooleanValue(model,"IsAuthentication")){
                ModelUtil.setModelValue(realObj, "content", "已认证");
            }else{
                ModelUtil.setModelValue(realObj, "content", "未认证");
            }

            JSONObject checkupObj =new JSONObject();
            ModelUtil.setModelValue(checkupObj,"icon",R.drawable.my_wodejianding);
            ModelUtil.setModelValue(checkupObj, "title", "我的鉴定");

            JSONObject saleObj =new JSONObject();
            ModelUtil.setModelValue(saleObj,"icon",R.drawable.my_kaishoutixing);
            ModelUtil.setModelValue(saleObj, "title", "开售提醒");

            JSONObject previewObj =new JSONObject();
            ModelUtil.setModelValue(previewObj,"icon",R.drawable.my_xianchangyuzhan);
            ModelUtil.setModelValue(previewObj, "title", "现场品鉴");

            JSONObject inviteObj =new JSONObject();
            ModelUtil.setModelValue(inviteObj,"icon",R.drawable.my_wodeyaoqing);
            ModelUtil.setModelValue(inviteObj, "title", "我的邀请");

            JSONObject resJson =new JSONObject();
            ModelUtil.setModelValue(resJson,"icon",R.drawable.wode_yuyue);
            ModelUtil.setModelValue(resJson, "title", "预约购买记录");

            JSONObject businessObj =new JSONObject();
            ModelUtil.setModelValue(businessObj,"icon",R.drawable.my_business);
            ModelUtil.setModelValue(businessObj, "title", "我要成为商家");
            if (ModelUtil.getBooleanValue(model,"IsShop")){
                ModelUtil.setModelValue(businessObj, "content", "已成为");
            }else{
                ModelUtil.setModelValue(businessObj, "content", "未成为");
            }

            JSONObject helpObj =new JSONObject();
            ModelUtil.setModelValue(helpObj,"icon",R.drawable.my_kefu);
            ModelUtil.setModelValue(helpObj, "title", "客服与帮助");

            // Exactly eight rows, in the order that cases 0 to 7 of the click listener expect.
            datas.add(realObj);
            datas.add(checkupObj);
            datas.add(saleObj);
            datas.add(previewObj);
            datas.add(inviteObj);
            datas.add(resJson);
            datas.add(businessObj);
            datas.add(helpObj);

            // The adapter receives the rebuilt list through its notifyDataSetChanged(List) method.
            myAdapter.notifyDataSetChanged(datas);

            // Runs after the adapter update, so the measurement sees the new rows.
            UIHelper.setListViewHeightBasedOnChildren(myList);//设置高度
        }
    }

    /**
     * Public entry that MainActivity calls when a news result reaches the activity.
     */
    public void updateData(){
        updatePageData();
    }

    @Override
    protected void updatePageData() {
        // Same request as the first load, but the progress call gets true as its third argument,
        // where onCreateView passes false.
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    /**
     * 获取个人中心数据
     */
    private void getDatas(){
        HttpParamModel param=new HttpParamModel();
        param.add("PageNew","1");
        httpUtil.post(getActivity(), getClass().getName(), Config.URL.POST_MEMBER_CENTER, param, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tag) {
                // Each callback checks mainScroll first, so a response arriving when the bound
                // views are null leaves them untouched.
                if (mainScroll != null) {
                    progressUtil.hideProgress();
                }
            }

            @Override
            public void onError() {
                if (mainScroll != null) {
                    // On failure, the base class's error state is shown instead of content.
                    showError();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

                if (mainScroll != null) {
                    showContent();

                    // Only the "MemberCenter" object is kept; initData then decides from it
                    // whether content becomes visible.
                    model = ModelUtil.getModel(jsonObject, "MemberCenter");

                    initData();
                }

            }
        }, isPage);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (progressUtil!=null&&isfenxiang){
            isfenxiang=false;
            progressUtil.hideProgress();
        }
    }

    /**
     * Activity返回功能
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK return from balance, news or profile reloads the page; every path still
        // calls super.
        switch (requestCode){
            case Config.REQUEST.REQUEST_BALANCE:
            case Config.REQUEST.REQUEST_NEWS:
            case Config.REQUEST.REQUEST_PROFILE:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        updatePageData();
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                // Any other request code, including the login request that MainActivity starts
                // through currFragment, switches the host to the tab in pageIndex when that is not
                // this page's index 4.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity.pageIndex != 4) {//不属于我的界面
                    mainActivity.gotoPage();
                }

                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
