/*
 * A modal wheel picker that takes a title, a JSON array of strings and a starting index from the
 * launching intent, and shows them on a WheelView. The caller gets one of two results: RESULT_OK
 * with the chosen position under "data" when submit is pressed, or RESULT_ERROR when the user taps
 * the background, presses cancel or presses back. Every exit uses the same fade-out animation.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 滚动内容选择
 */

public class SystemSelectActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @BindView(R.id.wheel_title)
    TextView wheeltitle;
    private WheelView wheelView;
    /**
     * Items shown by the wheel, in array order; if the "data" extra does not parse, the list stays
     * empty.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Position to select first; it comes from the "index" extra and defaults to 0.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_select);

        // 沉浸式状态栏代码块--------------------------------------------------------------
        UIHelper.initSystemBar(this);
        // 沉浸式状态栏代码块--------------------------------------------------------------
        ButterKnife.bind(this);
        //initValue
        index = getIntent().getIntExtra("index", 0);
        // The "data" extra is a JSON array string; each element is read as a string, so ["A","B"]
        // gives two wheel rows.
        JSONArray array = ModelUtil.getArray(getIntent().getStringExtra("data"));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                datas.add(ModelUtil.getStringValue(array, i));
            }
        }
        // Runs after datas and index are filled, because initUi hands both to the wheel.
        initUi();
    }

    /**
     * 初始化界面
     */
    private void initUi() {
        wheeltitle.setText(getIntent().getStringExtra("title"));
        wheelView = (WheelView) findViewById(R.id.wheelView);
        // The wheel is given offset 2 before its items and selection are set.
        wheelView.setOffset(2);
        wheelView.setItems(datas);
        // Sets the selection after setItems so that the index refers to the list just supplied.
        wheelView.setSeletion(index);
        // Tapping the dimmed area around the picker counts as a cancel.
        findViewById(R.id.body_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                // The call comes after finish(), so only the closing animation is replaced: no
                // enter animation and a fade on exit.
                overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });
        findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });
        findViewById(R.id.wheel_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A negative selected index means nothing is selected; in that case the tap is
                // ignored and the picker stays open.
                if (wheelView.getSeletedIndex() > -1) {
                    Intent data = new Intent();
                    // The result carries the position, not the string; the caller maps it back to
                    // its own array.
                    data.putExtra("data", wheelView.getSeletedIndex());
                    setResult(Config.REQUEST.RESULT_OK, data);
                    finish();
                    overridePendingTransition(0, R.anim.activity_alpha_out);
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back closes the picker like cancel does. Focus and camera keys are consumed so they do
        // nothing here, and every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                overridePendingTransition(0, R.anim.activity_alpha_out);
                handled = true;
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
