/*
 * Builds an auto-scrolling ad banner from an inflated ViewPager and a dot indicator, with the dot
 * styling read from CirclePageIndicator attributes in the constructor. Callers run one initUI
 * overload to attach the fragment adapter, touch handling and page listener, then pass data
 * through notifyDataSetChanged, and start or stop the timer with startAd and stopPlay. A
 * single-thread scheduler runs ScrollTask every five seconds, which posts to the handler so that
 * page changes run on the handler's looper thread. In loop mode the adapter gets the data padded
 * with a copy of the last item in front and the first item at the end, and the page listener jumps
 * silently off those copies.
 */
package com.melvafen.bdhy.app.view.bannerview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import com.melvafen.bdhy.app.view.pageindicator.CirclePageIndicator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告滚动主控件布局（圆点指示器）
 * 
 */
public class CircleBannerView extends RelativeLayout {

	private ViewPager pager; // 广告ViewPager布局

	private GuanggaoPageFragmentAdapter mAdapter; // 广告滚动区adapter

	private CirclePageIndicator indicator; // 广告指示器布局

	/**
	 * Holds the caller's unpadded array even in loop mode, so length() is the real item count used
	 * by the timer, the handler and the page listener; it starts empty, so those checks see zero
	 * before any data arrives.
	 */
	private JSONArray guanggaoDatas = new JSONArray(); // 广告滚动区数据

	private FragmentManager fm; // 布局Fragment

	/**
	 * ScrollTask checks this on each tick, so clearing it silences ticks without stopping the
	 * scheduler.
	 */
	private boolean adIsRun = false; // 广告是否运行

	/**
	 * Must be set before the shared initUI runs, because that passes it to the indicator, and it
	 * decides whether notifyDataSetChanged pads the data.
	 */
	private boolean canLoop = false; // 是否支持循环滚动

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * 广告滚动定时器
	 * 
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Runs on the scheduler thread, so it touches no views and only posts a message; requiring
		 * more than one item means the handler never sees a zero length, which its modulo would
		 * divide by.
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

	/**
	 * The no-argument constructor ties the handler to the looper of the thread that builds this
	 * view, so page changes happen there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (pager != null) {
				// Loop mode always moves forward one page. With items [A,B,C] the pages are
				// [C,A,B,C,A], so from page 3, the last real page, the pager moves to 4, the
				// trailing copy, and onPageSelected then resets it to 1.
				if (canLoop) {
					if (pager.getCurrentItem() == guanggaoDatas.length()) {
						pager.setCurrentItem(guanggaoDatas.length() + 1);
					} else {
						pager.setCurrentItem(pager.getCurrentItem() + 1);
					}
				} else {
					// Without looping the index wraps: with 3 items, page 2 gives (2+1)%3 = 0; the
					// index is handed to the indicator rather than the pager.
					int position = (pager.getCurrentItem() + 1)
							% guanggaoDatas.length();
					indicator.setCurrentItem(position);
				}
			}
		}
	};

	/**
	 * These paints only carry styled colors and the stroke width into the indicator in initView;
	 * the stroke color is read but not forwarded.
	 */
	private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float mRadius;

	private boolean mCentered;

	private boolean mSnap;

	private int mOrientation;

	public CircleBannerView(Context context) {
		this(context, null);
	}

	public CircleBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	public CircleBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor construction stops here, so no layout is inflated and pager and
		// indicator stay null.
		if (isInEditMode())
			return;

		// Load defaults from resources
		final Resources res = getResources();
		final int defaultPageColor = res
				.getColor(R.color.default_circle_indicator_page_color);
		final int defaultFillColor = res
				.getColor(R.color.default_circle_indicator_fill_color);
		final int defaultOrientation = res
				.getInteger(R.integer.default_circle_indicator_orientation);
		final int defaultStrokeColor = res
				.getColor(R.color.default_circle_indicator_stroke_color);
		final float defaultStrokeWidth = res
				.getDimension(R.dimen.default_circle_indicator_stroke_width);
		final float defaultRadius = res
				.getDimension(R.dimen.default_circle_indicator_radius);
		final boolean defaultCentered = res
				.getBoolean(R.bool.default_circle_indicator_centered);
		final boolean defaultSnap = res
				.getBoolean(R.bool.default_circle_indicator_snap);

		// Retrieve styles attributes
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CirclePageIndicator, defStyle, 0);

		// Each attribute falls back to the resource default loaded above when the layout and the
		// style leave it unset.
		mCentered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
		mOrientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);
		mPaintPageFill.setStyle(Paint.Style.FILL);
		mPaintPageFill.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
		mPaintStroke.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));
		mRadius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
		mSnap = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);

		Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
		if (background != null) {
			setBackgroundDrawable(background);
		}

		a.recycle();
		initView(context);
	}

	private void initView(Context context) {
		// attachToRoot true makes the inflated layout children of this view, so the lookups below
		// search it.
		LayoutInflater.from(context).inflate(R.layout.banner_roll_view, this,
				true);

		pager = (ViewPager) findViewById(R.id.guanggao_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.guanggao_indicator);
		indicator.setCentered(mCentered);
		indicator.setFillColor(mPaintFill.getColor());
		indicator.setPageColor(mPaintPageFill.getColor());
		indicator.setPageColor(mPaintPageFill.getColor());
		indicator.setSnap(mSnap);
		indicator.setRadius(mRadius);
		indicator.setStrokeWidth(mPaintStroke.getStrokeWidth());
		indicator.setOrientation(mOrientation);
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
		// Must run before notifyDataSetChanged, which calls into mAdapter; the pager gets its
		// adapter before the indicator is bound to it.
		setManager(manager);
		mAdapter = new GuanggaoPageFragmentAdapter(fm, itemClickListener, value); // 广告区域适配器
		pager.setAdapter(mAdapter);
		indicator.setViewPager(pager);
		indicator.setLoop(canLoop);

		pager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// A drag pauses auto-scroll and stops parents from intercepting the gesture.
				// Lifting or cancelling restarts the timer even if it was not running, so the next
				// automatic change comes five seconds after the touch ends. Returning false leaves
				// the event to the ViewPager.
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
				// Page 0 is the copy of the last item, so it maps to the real last page at index
				// length; any index past length is the copy of the first item and maps to 1.
				// Passing false makes the jump without animation.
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
		// setLoop has to come before the shared initUI, which hands canLoop to the indicator; this
		// overload passes an empty image key.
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
		// Stopping first keeps repeated calls, such as one per touch release, from leaving several
		// schedulers running; the first tick comes five seconds after the call.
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
			// Once shut down a scheduler takes no new runs, so clearing it lets the next startAd
			// create a fresh one.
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
		// Uses type 1, which is only forwarded to the adapter.
		notifyDataSetChanged(array, 1);
	}

	public void notifyDataSetChanged(JSONArray array, int type) {
		this.guanggaoDatas = array;
		// With one item or none, or without looping, the array passes through unchanged and the
		// pager starts at 0; otherwise the n+2 padded array is used and the pager starts at 1, the
		// first real item.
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
			pager.setCurrentItem(1, false);
		} else {
			mAdapter.notifyDataSetChanged(guanggaoDatas, type);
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
		// Only flips the flag; a running scheduler keeps ticking and ScrollTask skips each tick
		// while it is false.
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
