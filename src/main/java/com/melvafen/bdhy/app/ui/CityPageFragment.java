/*
 * Shows one level of the area picker as a list loaded from the server. The tab's model supplies
 * the parent id, which is sent as ParentAreaId to Config.URL.POST_AREA_LIST, and the returned
 * AreaList fills the list. The request starts in onActivityCreated and is cancelled in
 * onDestroyView by a tag built from the class name and the tab index, so each tab cancels only its
 * own request. Tapping a row hands that row to CityActivity, and the tab index decides which
 * setter is called.
 */
package com.melvafen.bdhy.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.CityAdapter;
import com.melvafen.bdhy.app.ui.base.BasePageFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityPageFragment extends BasePageFragment {

	@BindView(R.id.listview)
	ListView listview;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	private JSONArray datas = new JSONArray();
	private CityAdapter myAdapter;

	protected HttpUtil httpUtil;

	public JSONObject model;

	/**
	 * The pager adapter also reassigns model and index on fragments it restores, so this is not
	 * the only place they are set.
	 */
	public static CityPageFragment newInstance(JSONObject data, int index) {
		CityPageFragment newFragment = new CityPageFragment();
		newFragment.model = data;
		newFragment.index = index;
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View contentView = initMainView(inflater, container, -1, R.layout.activity_city_fragment);

		httpUtil = HttpUtil.getHttpUtil();

		initUi();

		showProgress();

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopView();
	}

	private void initUi() {
		myAdapter = new CityAdapter(getActivity());
		listview.setAdapter(myAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				// Header rows shift positions, so they are subtracted, and the result is checked
				// against the loaded data before use.
				int position = i - listview.getHeaderViewsCount();
				if (datas.length() > 0 && position >= 0 && position < datas.length()) {

					JSONObject model = ModelUtil.getModel(datas, position);

					// Index 0 picks a province, 1 a city and 2 an area. Any other index is
					// ignored.
					if (index == 0) {
						((CityActivity) getActivity()).setProvince(model);
					} else if (index == 1) {
						((CityActivity) getActivity()).setCity(model);
					} else if (index == 2) {
						((CityActivity) getActivity()).setArea(model);
					}

				}
			}
		});
	}

	private void getDatas() {
		showProgress();

		HttpParamModel params = new HttpParamModel();
		params.add("ParentAreaId", ModelUtil.getStringValue(model, "type"));

		httpUtil.postNoVali(getActivity(), getClass().getSimpleName() + index, Config.URL.POST_AREA_LIST, params, new HttpResponseHandler() {

			// Each callback checks listview first and skips UI work when it is null.
			@Override
			public void startSuccess(int tagType) {
				if (listview != null) {
					hideProgress();
				}
			}

			@Override
			public void onFailure(Object error, int tagType) {
				if (listview != null) {
					UIHelper.showToast(getActivity(), "获取数据失败");
				}
			}

			@Override
			public void onSuccess(JSONObject response, int tagType) {
				if (listview != null) {
					// The loaded array replaces the list wholesale and is also what the click
					// handler reads.
					datas = ModelUtil.getArrayValue(response, "AreaList");
					myAdapter.notifyDataSetChanged(datas);
				}
			}
		});
	}

	private void startView() {
		showProgress();
		getDatas();
	}

	private void stopView() {
		httpUtil.cancelRequests(getClass().getSimpleName() + index);
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

}
