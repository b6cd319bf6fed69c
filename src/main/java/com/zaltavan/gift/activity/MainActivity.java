/*
 * Hosts the app's bottom tabs as fragments in one container, switched through a radio group, and
 * on start also schedules reminders and an update check. onCreate binds views. initData then reads
 * stored credentials, fills totalList and shows its first fragment. initView wires the tab
 * listener, and initNotify sets two alarms and a daily job. Tabs after the first open only when
 * api_token, read once at creation, is non-empty; otherwise a tap opens the login chooser. The
 * order of totalList must match the radio group's child order, since switchFragment and
 * currentTabIndex index into it directly.
 */
package com.zaltavan.gift.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vector.update_app.UpdateAppManager;
import com.zaltavan.gift.R;
import com.zaltavan.gift.fragment.MallFragment;
import com.zaltavan.gift.fragment.MineFragment;
import com.zaltavan.gift.fragment.MineDummyFragment;
import com.zaltavan.gift.fragment.ShopDummyFragment;
import com.zaltavan.gift.http.UpdateAppHttpUtil;
import com.zaltavan.gift.service.NotificationService;
import com.zaltavan.gift.util.NotificationUtil;
import com.zaltavan.gift.util.NotifyObject;
import com.zaltavan.gift.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

	private static final int MSG_LOAD_IM = 1;
	@BindView(R.id.radioButton_main_shop)
	RadioButton radioButtonMainShop;
	@BindView(R.id.radioButton_main_mall)
	RadioButton radioButtonMainMall;
	@BindView(R.id.radioButton_main_my_gift)
	RadioButton radioButtonMainMyGift;
	@BindView(R.id.radioButton_main_mine)
	RadioButton radioButtonMainMine;
	@BindView(R.id.radioGroup_main)
	RadioGroup radioGroupMain;
	private Thread thread;
	/**
	 * Time of the back press that last showed the exit toast; starting at 0 puts the first press
	 * outside the 2000 ms window.
	 */
	private long exitTime = 0;
	private int currentTabIndex = 0;//当前Fragment的Index
	private RadioButton arrRadioButton[];
	/**
	 * Position i holds the fragment for the radio group's i-th child, as matched in the tab
	 * listener.
	 */
	private List<Fragment> totalList = new ArrayList<Fragment>();
	private Activity mContext;
	private String uid = "";
	private String api_token = "";
	private String chat_pwd = "";
	private String login = "";
	private String personal_ = "personal_";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		mContext = this;
		// initData must come first: the tab listener reads api_token, and switchFragment needs
		// totalList filled with its first fragment already added.
		initData();
		initView();

		initNotify();
	}

	private void initNotify() {
		long nowTime = System.currentTimeMillis();
		Log.e("MainActivity", nowTime + "");
		// The int arithmetic gives 604,800,000 ms, which still fits in an int before widening;
		// twoWeek is then 1,209,600,000 ms.
		long OneWeek = 24 * 3600 * 1000 * 7;
		long twoWeek = 2 * OneWeek;

		long[] times = {OneWeek, twoWeek};

		Map<Integer, NotifyObject> objectMap = new HashMap<>();

		// Types start at 1, so the two reminders get keys 1 and 2 and neither overwrites the other
		// in objectMap.
		int index = 1;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		for (long time : times) {
			// Absolute trigger time: now plus one week on the first pass, and now plus two weeks
			// on the second.
			long firstTime = time + nowTime;
			Log.e("MainActivity", simpleDateFormat.format(new Date(firstTime)));

			NotifyObject notifyObject = new NotifyObject();
			notifyObject.type = index++;
			notifyObject.activityClass = MainActivity.class;//点击通知进入的activity
			notifyObject.title = "拼个多幸运盒子";
			notifyObject.content = "您已经好久没来打开幸运盒子了，做今天的幸运用户，快来试试吧";//通知的消息
			notifyObject.firstTime = firstTime;
			notifyObject.icon = R.mipmap.ic_launcher;
			objectMap.put(notifyObject.type, notifyObject);
		}

		NotificationUtil.notifyByAlarm(this, objectMap);

		// NotificationService runs daily and reminds a user whose last launch is older than it allows.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("LAST_LAUNCH", nowTime).apply();
		// Job id 1 is fixed, so each launch's schedule call replaces the earlier job with that id
		// instead of adding another; the period is 86,400,000 ms.
		JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
		jobScheduler.schedule(new JobInfo.Builder(1, new ComponentName(this, NotificationService.class))
				.setPeriodic(24 * 3600 * 1000L).build());
	}

	private void initData() {
		// Resets the stored pay_success flag to "0" every time this activity is created.
		SPUtils.put(mContext, "pay_success", "0");
		api_token = (String) SPUtils.get(mContext,"api_token","");
		uid = (String) SPUtils.get(mContext,"uid","");

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			login = bundle.getString("login", "");
		}
		// The chooser starts on top, but the setup below still runs, so the tabs are ready when
		// the user comes back.
		if ("1".equals(login)) {
			Intent intent_1 = new Intent(mContext, LoginChooseActivity.class);
			Bundle bundle_1 = new Bundle();
			intent.putExtras(bundle_1);
			mContext.startActivity(intent_1);
		}
		String action = intent.getAction();
		// For a view intent, the link's query values are only logged; nothing below reads them.
		if (Intent.ACTION_VIEW.equals(action)) {

			Uri uri = intent.getData();
			if (uri != null) {

				Log.i("MainActivity","id:"+uri.getQueryParameter("id")
						+",number:"+uri.getQueryParameter("number")
						+",is_public:" + uri.getQueryParameter("is_public")
						+ ",chatroom_id:"+ uri.getQueryParameter("chatroom_id"));
			}
		}

		chat_pwd = (String) SPUtils.get(mContext,"chat_pwd","");

		// This order fixes the tab indices: 0 ShopDummyFragment, 1 MallFragment, 2
		// MineDummyFragment, 3 MineFragment.
		totalList.add(ShopDummyFragment.newInstance("shop", "0"));
		totalList.add(MallFragment.newInstance("shop", "2"));
		totalList.add(MineDummyFragment.newInstance("shop", "4"));

		totalList.add(MineFragment.newInstance("shop", "4"));
		// Only the first fragment is attached now; switchFragment adds each of the others on its
		// first visit.
		getSupportFragmentManager().beginTransaction().add(R.id.layout_main_container, totalList.get(0)).show(totalList.get(0)).commit();

		initUpdate();
	}

	private void initUpdate(){
		// getAppVersionName returns null on failure, and string concatenation turns that into the
		// text null in the query.
		String versionName = getAppVersionName(mContext);
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String appKey = appInfo.metaData.getString("UPDATE_APP_KEY");
			new UpdateAppManager
					.Builder()
					//当前Activity
					.setActivity(this)
					//更新地址
					.setUpdateUrl("https://www.giftapp.example/app_update/comparison?appKey=" + appKey
							+ "&version=" + versionName)
					//实现httpManager接口的对象
					.setHttpManager(new UpdateAppHttpUtil())
					.build()
					.update();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads versionName from this package's PackageInfo; any exception is logged and null is
	 * returned.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = null;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	private void IMessageLogin() {
	}
	private void initView() {
		// This is checked before the listener is set, so it does not trigger a fragment switch.
		radioButtonMainShop.setChecked(true);
		radioGroupMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				arrRadioButton = new RadioButton[4];
				for (int i = 0; i < radioGroupMain.getChildCount(); i++) {
					arrRadioButton[i] = (RadioButton) radioGroupMain.getChildAt(i);
				}

				for (int i = 0; i < radioGroupMain.getChildCount(); i++) {
					if (arrRadioButton[i].getId() == checkedId) {

						// With an empty token, tab 0 does nothing and any other tab opens the
						// login chooser, while the visible fragment stays as it was.
						if ("".equals(api_token)) {
							if (i != 0) {
								Intent intent = new Intent(mContext, LoginChooseActivity.class);
								Bundle bundle_1 = new Bundle();
								intent.putExtras(bundle_1);
								mContext.startActivity(intent);
							}
						} else {
							switchFragment(i);
						}

					}
				}
			}
		});
	}

	/**
	 * Hides the current fragment, then adds the target on its first visit or shows it otherwise,
	 * all in one transaction. For example, going from 0 to 1 the first time hides
	 * ShopDummyFragment and adds MallFragment.
	 */
	public void switchFragment(int index) {
		//获取Fragment事务管理器
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment fragmentFrom = totalList.get(currentTabIndex);
		Fragment fragmentTo = totalList.get(index);
		if (!fragmentTo.isAdded()) {
			fragmentTransaction
					.hide(fragmentFrom)
					.add(R.id.layout_main_container, fragmentTo);
		} else {
			fragmentTransaction
					.hide(fragmentFrom)
					.show(fragmentTo);
		}

		//提交事务
		fragmentTransaction.commit();

		//赋值当前tabIndex的值
		currentTabIndex = index;
	}

	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Double press to exit: a press at 10,000 ms shows the toast; a press at 11,500 ms
		// finishes and ends the process, while one at 12,500 ms shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			if ((System.currentTimeMillis() - exitTime) > 2000) {

				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();

				exitTime = System.currentTimeMillis();

			} else {
				finish();
				System.exit(0);
			}
			// Back key-down events are consumed either way, so the default back handling never
			// runs for them.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One-shot flag: it is reset to "0" before the gift tab is checked. That tab's listener
		// then switches fragments or opens the login chooser, as set up in initView.
		if ("1".equals(SPUtils.get(mContext, "index", ""))) {
			SPUtils.put(mContext, "index", "0");
			radioButtonMainMyGift.setChecked(true);
		}
	}
}
