/*
 * Shows a fixed help menu and a footer that dials a phone number. initUi builds the adapter,
 * footer and click handling, and keeps the list hidden. initData then fills five titled entries
 * and reveals the list. A row click maps the row's position to one of five fixed article ids and
 * titles and opens InfoDetailActivity with them. The back key is routed through the title bar's
 * return button.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.adapter.SetAdapter;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;

    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.listview)
    ListView listView;
    /**
     * The number shown in the footer layout. Its text is what the footer click dials.
     */
    private TextView telTxt;

    private SetAdapter myAdapter;

    /**
     * The five menu rows. Their order must match the cases in the item click handler.
     */
    private List<JSONObject> datas = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMainView(R.layout.custom_title, R.layout.activity_help);
        UIHelper.initSystemBar(this);

        // initUi must run first, because initData uses the adapter created there.
        initUi();
        initData();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("客服与帮助");

        myAdapter = new SetAdapter(HelpActivity.this);

        listView.addFooterView(getFooterV());
        listView.setAdapter(myAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // Header rows are subtracted so that index 0 is the first menu entry.
                int index = position - listView.getHeaderViewsCount();

                // This check rejects the footer's own position. With five rows the footer arrives
                // as index 5, and its separate click listener handles the dial instead.
                if (datas.size() > 0 && index >= 0
                        && index < datas.size()) {
                    switch (index) {
                        case 0:
                            Intent info0 = new Intent();
                            info0.setClass(HelpActivity.this,
                                    InfoDetailActivity.class);
                            info0.putExtra("id", "1108");
                            info0.putExtra("title", "新手帮助");
                            startActivity(info0);

                            break;
                        case 1:
                            Intent info1 = new Intent();
                            info1.setClass(HelpActivity.this,
                                    InfoDetailActivity.class);
                            info1.putExtra("id", "1109");
                            info1.putExtra("title", "常见问题");
                            startActivity(info1);
                            break;
                        case 2:
                            Intent info2 = new Intent();
                            info2.setClass(HelpActivity.this,
                                    InfoDetailActivity.class);
                            info2.putExtra("id", "1110");
                            info2.putExtra("title", "提货规则");
                            startActivity(info2);
                            break;
                        case 3:
                            Intent info3 = new Intent();
                            info3.setClass(HelpActivity.this,
                                    InfoDetailActivity.class);
                            info3.putExtra("id", "1111");
                            info3.putExtra("title", "交易规则");
                            startActivity(info3);
                            break;
                        case 4:
                            Intent info4 = new Intent();
                            info4.setClass(HelpActivity.this,
                                    InfoDetailActivity.class);
                            info4.putExtra("id", "1112");
                            info4.putExtra("title", "上架规则");
                            startActivity(info4);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // The list stays hidden until initData has filled the adapter.
        listView.setVisibility(View.GONE);
    }

    private View getFooterV() {
        View v = getLayoutInflater().inflate(R.layout.activity_help_footer, null);

        telTxt = ButterKnife.findById(v, R.id.help_tel);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current footer phone text to UIHelper.gotoBohao.
                UIHelper.gotoBohao(HelpActivity.this, telTxt.getText().toString());
            }
        });

        return v;
    }

    private void initData() {
        // Clearing first keeps the list at exactly five rows even if this method runs again.
        datas.clear();

        JSONObject item1 = new JSONObject();
        ModelUtil.setModelValue(item1, "title", "新手帮助");

        JSONObject item2 = new JSONObject();
        ModelUtil.setModelValue(item2, "title", "常见问题");

        JSONObject item3 = new JSONObject();
        ModelUtil.setModelValue(item3, "title", "提货规则");

        JSONObject item4 = new JSONObject();
        ModelUtil.setModelValue(item4, "title", "交易规则");

        JSONObject item5 = new JSONObject();
        ModelUtil.setModelValue(item5, "title", "上架规则");

        datas.add(item1);
        datas.add(item2);
        datas.add(item3);
        datas.add(item4);
        datas.add(item5);

        myAdapter.notifyDataSetChanged(datas);

        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the return button's click handler, which calls finish.
            returnBtn.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Focus and camera keys are consumed, so they trigger nothing in this screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
