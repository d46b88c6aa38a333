/*
 * Builds an auto-scrolling ad banner from an inflated ViewPager and an icon indicator, reading no
 * styled attributes. After an initUI overload attaches the fragment adapter, touch handling and
 * page listener, notifyDataSetChanged feeds data to the adapter and refreshes the indicator.
 * startAd runs ScrollTask every five seconds on a single-thread scheduler, and each tick posts to
 * the handler, which moves the pager on its looper thread. In loop mode the adapter receives the
 * data padded with the last item in front and the first at the end, and the page listener jumps
 * from those copies to the matching real page.
 */
package com.melvafen.bdhy.app.view.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.adapter.GuanggaoPageFragmentAdapter;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.pageindicator.IconPageIndicator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告滚动主控件布局
 * 
 */
public class ImageBannerView extends RelativeLayout {

	private ViewPager pager; // 广告ViewPager布局

	private GuanggaoPageFragmentAdapter mAdapter; // 广告滚动区adapter

	private IconPageIndicator indicator; // 广告指示器布局

	/**
	 * Always the unpadded array, so length() counts real items; empty until data arrives, which
	 * keeps the timer idle.
	 */
	private JSONArray guanggaoDatas = new JSONArray(); // 广告滚动区数据

	private FragmentManager fm; // 布局Fragment

	private boolean adIsRun = false; // 广告是否运行

	private boolean canLoop = false; // 是否支持循环滚动

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * 广告滚动定时器
	 * 
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Posts only when there are at least two items, so the handler's modulo never divides by
		 * zero and the view is never touched off the looper thread.
		 */
		public void run() {
			if (adIsRun) {
				synchronized (pager) {
					if (guanggaoDatas.length() > 1) {
						handler.obtainMessage().sendToTarget();
					}
				}
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (pager != null) {
				if (canLoop) {
					// With items [A,B] the pages are [B,A,B,A]; from page 2 the pager moves to the
					// trailing copy at 3, which onPageSelected resets to 1.
					if (pager.getCurrentItem() == guanggaoDatas.length()) {
						pager.setCurrentItem(guanggaoDatas.length() + 1);
					} else {
						pager.setCurrentItem(pager.getCurrentItem() + 1);
					}
				} else {
					// Wraps to page 0 after the last item: with 2 items, page 1 gives (1+1)%2 = 0.
					int position = (pager.getCurrentItem() + 1)
							% guanggaoDatas.length();
					indicator.setCurrentItem(position);
				}
			}
		}
	};

	public ImageBannerView(Context context) {
		this(context, null);
	}

	public ImageBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiIconPageIndicatorStyle);
	}

	public ImageBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor nothing is inflated, so pager and indicator stay null.
		if (isInEditMode())
			return;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.image_banner_view, this,
				true);

		pager = (ViewPager) findViewById(R.id.view_pager);
		indicator = (IconPageIndicator) findViewById(R.id.icon_indicator);
	}

	/**
	 * 初始化界面
	 * 
	 * @param manager
	 * @param itemClickListener
	 * @param value
	 *            广告图片键值key
	 */
	public void initUI(FragmentManager manager,
			OnClickListener itemClickListener, String value) {
		setManager(manager);
		mAdapter = new GuanggaoPageFragmentAdapter(fm, itemClickListener, value); // 广告区域适配器
		pager.setAdapter(mAdapter);
		indicator.setViewPager(pager);
		// The indicator takes canLoop at this moment, so the loop overloads set it beforehand.
		indicator.setLoop(canLoop);

		pager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// A drag pauses auto-scroll and blocks parent interception; release or cancel
				// restarts the five-second timer.
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_MOVE:
					pager.requestDisallowInterceptTouchEvent(true);
					stopPlay();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					pager.requestDisallowInterceptTouchEvent(false);
					startAd();
					break;
				default:
					break;
				}
				return false;
			}

		});

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the leading copy at 0 to the last real page and any page past the item
				// count to page 1, without animation.
				if (canLoop && guanggaoDatas.length() > 1) {
					// 循环模式下首尾为占位页，跳转到对应的真实页
					if (position == 0) {
						int curPage = guanggaoDatas.length();
						pager.setCurrentItem(curPage, false);
					} else if (position > guanggaoDatas.length()) {
						pager.setCurrentItem(1, false);
					}
				}
			}

			@Override
			public void onPageScrolled(int scrollx, float positionoffset,
					int positionoffsetpixels) {
			}

			@Override
			public void onPageScrollStateChanged(int scrollState) {
			}
		});
	}

	/**
	 * 初始化UI界面
	 * 
	 * @param fm
	 * @param loop
	 * @param itemClickListener
	 */
	public void initUI(FragmentManager fm, boolean loop,
			OnClickListener itemClickListener) {
		this.setLoop(loop);
		initUI(fm, itemClickListener, "");
	}

	/**
	 * 初始化UI界面
	 * 
	 * @param fm
	 * @param loop
	 * @param itemClickListener
	 * @param value
	 */
	public void initUI(FragmentManager fm, boolean loop,
			OnClickListener itemClickListener, String value) {
		this.setLoop(loop);
		initUI(fm, itemClickListener, value);
	}

	/**
	 * 广告滚动开始
	 */
	public void startAd() {
		// Shuts down any earlier scheduler so repeated calls keep only one running.
		stopPlay();
		adIsRun = true;
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每五秒钟切换一次广告
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5,
				TimeUnit.SECONDS);
	}

	/**
	 * 广告停止滚动
	 */
	public void stopPlay() {
		adIsRun = false;
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
	}

	/**
	 * 设置Fragment管理器
	 * 
	 * @param fm
	 */
	private void setManager(FragmentManager fm) {
		this.fm = fm;
	}

	/**
	 * 重新得到了广告图片
	 * 
	 * @param array
	 */
	public void notifyDataSetChanged(JSONArray array) {
		notifyDataSetChanged(array, 1);
	}

	public void notifyDataSetChanged(JSONArray array, int type) {
		// Keeps the real array for counting, while the adapter may receive the padded copy below.
		this.guanggaoDatas = array;
		if (canLoop && array.length() > 1) {
			JSONObject objstart = ModelUtil.getModel(array, 0);
			JSONObject objend = ModelUtil.getModel(array, array.length() - 1);

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(objend);
			for (int index = 0; index < array.length(); index++) {
				jsonArray.put(ModelUtil.getModel(array, index));
			}
			jsonArray.put(objstart);
			mAdapter.notifyDataSetChanged(jsonArray, type);
			// Refreshes the indicator after the adapter changes so its icons match the new page
			// count.
			indicator.notifyDataSetChanged();
			pager.setCurrentItem(1, false);
		} else {
			mAdapter.notifyDataSetChanged(guanggaoDatas, type);
			indicator.notifyDataSetChanged();
			pager.setCurrentItem(0, false);
		}
	}

	/**
	 * 是否滚动
	 * 
	 * @param isRun
	 *            :true: 滚动，false:停止滚动
	 */
	public void setIsRun(boolean isRun) {
		// Changes only the flag; the scheduler keeps running and ticks are ignored while it is
		// false.
		this.adIsRun = isRun;
	}

	/**
	 * 设置是否可回循滚动
	 * 
	 * @param loop
	 *            true:可以，false:不可以
	 */
	private void setLoop(boolean loop) {
		this.canLoop = loop;
	}

}
