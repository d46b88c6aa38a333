/*
 * List adapter for merchant rows. Each row shows a logo, a name, three item counts and a
 * transaction total, all read from one JSONObject in the current array. Rows reuse inflated views
 * through a ViewHoder kept in the view's tag. The caller swaps in data with
 * notifyDataSetChanged(JSONArray), which replaces the array and refreshes the list.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so the list reports zero rows until data arrives.
     */
    private JSONArray datas = new JSONArray();

    public BusinessAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the row's JSON object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject model = ModelUtil.getModel(datas, position);
        ViewHoder hoder = null;
        // A new view gets a fresh holder stored as its tag, and a recycled view gets its holder
        // back. This way view lookup runs once per inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_business_item, parent, false);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        ImageLoad.loadImg(ModelUtil.getStringValue(model, "LogoUrl"), hoder.img);
        hoder.name.setText(ModelUtil.getStringValue(model, "Name"));

        // The counts are shown as strings taken straight from the JSON. The total is read as a
        // double and passed through DoubleUtil.getPrice.
        hoder.saleNumber.setText(String.format("在售藏品数：%s件", ModelUtil.getStringValue(model, "NowSaleNum")));
        hoder.previewNumber.setText(String.format("预展藏品数：%s件", ModelUtil.getStringValue(model, "PreviewNum")));
        hoder.dealNumber.setText(String.format("成交藏品数：%s件", ModelUtil.getStringValue(model, "TransactionNum")));
        hoder.amount.setText(String.format("成交金额数：%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "TransactionTotal"))));

        // The divider appears only under the last row: with 4 rows, only position 3 shows it. The
        // else branch hides it again, because a recycled view may have been the last row before.
        if (position == datas.length() - 1) {
            hoder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            hoder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void notifyDataSetChanged(JSONArray value) {
        // Replaces the array rather than appending to it. The list keeps the caller's array
        // itself.
        datas = value;
        super.notifyDataSetChanged();
    }

    class ViewHoder {
        @BindView(R.id.item_img) ImageView img;
        @BindView(R.id.item_name) TextView name;
        @BindView(R.id.item_sale_number) TextView saleNumber;
        @BindView(R.id.item_preview_number) TextView previewNumber;
        @BindView(R.id.item_deal_number) TextView dealNumber;
        @BindView(R.id.item_amount) TextView amount;
        @BindView(R.id.item_bottom_line) View bottomLine;

        ViewHoder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
