/*
 * Hosts the three-tab main screen and starts the app's background services. doBusiness adds three
 * fragments to one container, builds the bottom tab bar and starts location updates. Location
 * updates start once directly and then fire every 60 seconds from a repeating wake-up alarm. A tab
 * selection reaches changeShowFragment, which maps the index to one fragment and passes it with
 * the fragment list to showOrHideFragment. Tab badges are driven by EventBus events, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.norsalia.dispatch.activitys;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.UpdateLocationService;
import com.norsalia.dispatch.tools.AdapterSdkUtil;
import com.norsalia.dispatch.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainTabAct extends BaseActivity {

    @BindView(R.id.tab_pnv)
    PageNavigationView tabPnv;
    @BindView(R.id.main_content_ll)
    LinearLayout mainContentLl;
    private NavigationController navigationController;
    OrderFragment orderFragment;
    MineFragment mineFragment;
    DispatchFragment dispatchFragment;
    /**
     * Filled by setDefaultFragment in tab order (order, dispatch, mine) and passed, with the
     * fragment to show, to showOrHideFragment.
     */
    List<BaseFragment> fragments;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main_tab;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Must exist before setDefaultFragment runs, because it adds each new fragment to this
        // list.
        fragments = new ArrayList<>();
        Intent locationService = new Intent(this, UpdateLocationService.class); //服务
        // Starts the location service once right away; the alarm below repeats the start every
        // minute.
        AdapterSdkUtil.starService(mContext, locationService);
        setDefaultFragment();
        initTabItem();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), UpdateLocationService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives a matching PendingIntent on each call, so
        // running doBusiness again replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first run is immediate (the current elapsed time) and repeats every 60 * 1000 =
        // 60,000 ms. The elapsed-realtime wake-up clock ignores wall-clock changes and wakes the
        // device. Since API 19, repeating alarms are inexact, so the interval may drift.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 60 * 1000, pendingIntent);
        // The background-location notice runs while the main tabs are open, on its channel "locate".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating one again with the same id does not add a
            // duplicate.
            createNotificationChannel("locate", "后台定位", NotificationManager.IMPORTANCE_LOW);
        }
        // Started after the channel is created, so the channel already exists when the service
        // starts.
        AdapterSdkUtil.starService(mContext, new Intent(this, ForeGroundService.class));
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Builds tabs at indexes 0, 1 and 2 in addItem order. Selecting a tab forwards the new index
     * to changeShowFragment; reselecting the current tab (onRepeat) does nothing.
     */
    private void initTabItem() {
        navigationController = tabPnv.custom()
                .addItem(newItem(R.drawable.order, R.drawable.order_y, "待抢单"))
                .addItem(newItem(R.drawable.psz, R.drawable.psz_y, "配送中"))
                .addItem(newItem(R.drawable.me, R.drawable.me_y, "我"))
                .build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                MainTabAct.this.changeShowFragment(index);
            }

            @Override
            public void onRepeat(int index) {
            }
        });
    }

    /**
     * Checked and default text colours are both color_606060, so selection changes only the icon,
     * from drawable to checkedDrawable.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextCheckedColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        normalItemView.setTextDefaultColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        return normalItemView;
    }

    /**
      * 设置默认展示的Fragment
      *
      */
    private void setDefaultFragment() {
        // Each fragment is added only while its field is null, so a second call adds nothing and
        // the list keeps one entry per fragment. All adds share one transaction and are tagged
        // with the class name.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(orderFragment == null){
            orderFragment = new OrderFragment();
            fragments.add(orderFragment);
            fragmentTransaction.add(R.id.main_content_ll, orderFragment, orderFragment.getClass().getName());
        }
        if(dispatchFragment == null){
            dispatchFragment = new DispatchFragment();
            fragments.add(dispatchFragment);
            fragmentTransaction.add(R.id.main_content_ll, dispatchFragment, dispatchFragment.getClass().getName());
        }
        if(mineFragment == null){
            mineFragment = new MineFragment();
            fragments.add(mineFragment);
            fragmentTransaction.add(R.id.main_content_ll, mineFragment, mineFragment.getClass().getName());
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost of this transaction possibly being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        // Passes orderFragment, the fragment for tab index 0.
        showOrHideFragment(orderFragment,fragments);
    }

    // 切换显示Fragment
    private void changeShowFragment(int index) {

        // Indexes follow the addItem order in initTabItem: 0 order, 1 dispatch, 2 mine. Any other
        // index leaves the display unchanged.
        switch (index){
            case 0:
                showOrHideFragment(orderFragment,fragments);
                break;
            case 1:
                showOrHideFragment(dispatchFragment,fragments);
                break;
            case 2:
                showOrHideFragment(mineFragment,fragments);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back goes to exit() without calling super, so the default back handling is skipped;
        // false is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            exit();
        }else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * With EventBus's default mode this runs on the posting thread. Events that arrive before
     * initTabItem builds the controller are dropped by the null check. Example: grab 3, dispatch
     * 1, count 0 gives badges 3 and 1 on tabs 0 and 1 and no dot on tab 2.
     */
    @Subscribe
    public void onUpdateCountEvent(UpdateCountEvent event){
        if(navigationController != null){
            navigationController.setMessageNumber(0, event.getGrabCount());
            navigationController.setMessageNumber(1, event.getDispatchCount());
            navigationController.setHasMessage(2, event.getCount() > 0);
        }
    }

    @Subscribe
    public void onRefreshDispatchOrdersEvent(RefreshDispatchOrdersEvent event){
        if(navigationController != null){
            navigationController.setMessageNumber(1, event.getCount());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscriber methods stop receiving events
        // once the activity is gone.
        EventBus.getDefault().register(this);
        Intent orderService = new Intent(this, GetOrderCountService.class);
        AdapterSdkUtil.starService(mContext, orderService);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the foreground service started in doBusiness before the base teardown runs.
        stopService(new Intent(this, ForeGroundService.class));
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }
}
