/*
 * Shows the courier's dispatch orders in one of two modes: an intelligent-dispatch view, or a
 * tabbed view split into orders waiting for pick-up and orders waiting for delivery. The field
 * orderListType holds the current mode. changeOrderListLayout flips it, getData sends it as the
 * list type, and the click handlers check it to decide whether the server must first confirm that
 * intelligent dispatch is still open. Network calls are RxJava Observables that run on the io
 * scheduler and report on the main thread. Most of their subscriptions go into one
 * CompositeDisposable, which tab changes and onDestroyView clear. EventBus registration in
 * initData is paired with unregistration in onDestroyView, and push or job-status events received
 * in between reload the list or retitle the page.
 */
package com.norsalia.dispatch.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.adapters.DispatchListAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.CheckIntelliResult;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListResult;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.beans.ShouldShowIntelliResult;
import com.norsalia.dispatch.beans.TabEntity;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.exceptions.IntelliCloseException;
import com.norsalia.dispatch.exceptions.InterfaceFailException;
import com.norsalia.dispatch.exceptions.NoLocationException;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.tools.AdapterSdkUtil;
import com.norsalia.dispatch.tools.JsonUtils;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderItemDecoration;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the row listener for DispatchListAdapter, so the buttons inside each order row call back
 * into this fragment.
 */
public class DispatchFragment extends BaseFragment implements DispatchListAdapter.OnClickListener{
    private static final String TAG = DispatchFragment.class.getSimpleName();
    @BindView(R.id.order_list_rv)
    RecyclerView orderListRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.wait_send_number_tv)
    TextView waitSendNumberTv;
    @BindView(R.id.task_places_number_tv)
    TextView taskPlacesNumberTv;
    @BindView(R.id.wait_pick_number_tv)
    TextView waitPickNumberTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.task_tv)
    TextView taskTv;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.static_layout)
    RelativeLayout staticLayout;
    /**
     * Request code passed to startActivityForResult in jumpToOrderDetail. onActivityResult reloads
     * the list only when this code comes back with RESULT_OK.
     */
    private final int REQUEST_ORDER_DETAIL = 1;

    /**
     * Holds only the most recent list request, so that getData can cancel it before starting
     * another. The same disposable is also in disposables, so a clear stops it as well.
     */
    private Disposable getListDisposable;
    /**
     * Starts as TYPE_INTELLI, but initData calls changeOrderListLayout, which flips it. The first
     * screen shown is therefore the tabbed list set to TYPE_GET_GOODS.
     */
    private OrderListType orderListType = OrderListType.TYPE_INTELLI;
    /**
     * Collects the subscriptions that must stop when the tab changes or the view is destroyed.
     * clear() disposes them and leaves the container usable, so later requests can still be added.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dispatch;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // All three views share this fragment as their click listener, and widgetClick tells them
        // apart by view id.
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // The error layout swaps between the list and its loading, empty and error states. Its
        // button reruns getData, which reloads with whatever orderListType is current.
        errorLayout.bindView(orderListRv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        backIv.setImageResource(R.drawable.ic_route_planning);
        backTv.setText(R.string.route_planning);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);
        // Sets the title from the job status already stored in ContactUitls. Later changes arrive
        // through onUpdateJobStatus.
        setJobStatus(ContactUitls.JOB_STATUS);

        // Builds two tabs in a fixed order. The listener below relies on that order: position 0
        // means TYPE_GET_GOODS and position 1 means TYPE_SEND_GOODS.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("待取货",0,0));
        tabEntities.add(new TabEntity("待送货",0,0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0){
                    orderListType = OrderListType.TYPE_GET_GOODS;
                }else if (position == 1){
                    orderListType = OrderListType.TYPE_SEND_GOODS;
                }
                // Cancels every pending request before loading the newly selected list, so that a
                // reply meant for the old tab cannot arrive after the switch.
                disposables.clear();
                getData();
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab again reloads the same list type.
                disposables.clear();
                getData();
            }
        });

        orderListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListRv.addItemDecoration(new OrderItemDecoration());
        // Item animations are turned off, so row updates redraw in place.
        orderListRv.setItemAnimator(null);
    }

    @Override
    public void onDestroyView() {
        // Stops pending requests before the views go away, so no callback touches views that are
        // already destroyed.
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected Handler[] getHandlers() {
        // This fragment supplies no Handlers to the base class.
        return null;
    }

    @Override
    protected void initData() {
        // Registering here is paired with unregistering in onDestroyView. Calling
        // changeOrderListLayout from TYPE_INTELLI switches to the pick-up tab and makes the first
        // getData call.
        EventBus.getDefault().register(this);
        changeOrderListLayout();
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
            case R.id.back_tv:
                if (orderListType != OrderListType.TYPE_INTELLI){
                    checkIsIntelliObservable().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResultBean<CheckIntelliResult>>() {
                                @Override
                                public void accept(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                                    if ("0".equals(resultBean.getResultcode())){
                                        if (resultBean.getResult() != null){
                                            if ("1".equals(resultBean.getResult().getIsOpen())){
                                                changeOrderListLayout();
                                            }else {
                                                showIntelliCloseDialog(false);
                                            }
                                        }
                                    }else {
                                        toast(resultBean.getResultdesc());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (throwable instanceof IOException){
                                        toast(R.string.bad_network);
                                    }
                                }
                            });
                }else {
                    changeOrderListLayout();
                }
                break;
            case R.id.right_tv:
                // Dials the dispatcher only after the user confirms the notice dialog; cancelling
                // does nothing. With no number stored, a toast explains the failure.
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)){
                    showPhoneNoticeDialog(ContactUitls.SERVICETEL, new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity,ContactUitls.SERVICETEL);
                        }
                    });
                }else {
                    toast("获取调度电话失败");
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            HashMap<String,Object> params = new HashMap<>(10);
            params.put("areaCode", ContactUitls.AREACODE);
            Observable.create(new GeneralOnSubscribe<ShouldShowIntelliResult>(
                    HostApiUtil.getInstance().getReadInterfaceUrl(),
                    "dispatchdelivery",
                    "judgeIntelligent",
                    params,
                    ShouldShowIntelliResult.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<ShouldShowIntelliResult>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Stored in disposables so that a tab change or view teardown cancels
                            // the check.
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(@NonNull GeneralResultBean<ShouldShowIntelliResult> resultBean) {
                            // A result code other than "0" only shows the server's message, and
                            // the mode is left as it is. A null result does nothing.
                            if ("0".equals(resultBean.getResultcode())){
                                ShouldShowIntelliResult result = resultBean.getResult();
                                if (result != null){
                                    if ("1".equals(result.getIsOpen())){//需要智能派单模式显示
                                        if (orderListType != OrderListType.TYPE_INTELLI){//当前为不是智能派单
                                            //切换显示智能任务
                                            changeOrderListLayout();
                                        }else {
                                            //当前为智能派单，刷新
                                            getData();
                                        }
                                    }else {//不需要智能派单模式显示
                                        if (orderListType == OrderListType.TYPE_INTELLI){//当前为智能派单
                                            //切换隐藏智能任务
                                            changeOrderListLayout();
                                        }else {
                                            //当前为不是智能派单，刷新
                                            getData();
                                        }
                                    }
                                }
                            }else {
                                toast(resultBean.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Loading is hidden on both error and completion, because a stream
                            // ends with only one of the two.
                            hideLoading();
                            if (e instanceof IOException){
                                toast(R.string.bad_network);
                            }else if (e instanceof NullPointerException){
                                toast("操作失败");
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the order detail screen reloads the list. Cancelled returns leave
        // the list as it is.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_ORDER_DETAIL:
                    getData();
                    break;
            }
        }
    }

    /**
     * 切换智能派单模式和拼接模式
     */
    private void changeOrderListLayout() {
        // Toggles between the two modes and always finishes with getData, so the list matches the
        // new orderListType.
        if (orderListType == OrderListType.TYPE_INTELLI){
            //显示拼单页面
            backTv.setText(R.string.route_planning);
            // Entering tabbed mode sets the type to TYPE_GET_GOODS and selects tab 0, which keeps
            // the highlighted tab and the requested list type in step. The three counters are
            // reset to "0" because setData only rewrites them after a successful load.
            backIv.setImageResource(R.drawable.ic_route_planning);
            //初始待取货
            orderListType = OrderListType.TYPE_GET_GOODS;
            //显示tablayout
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setCurrentTab(0);
            //隐藏静态布局
            staticLayout.setVisibility(View.GONE);
            //隐藏任务icon
            taskTv.setVisibility(View.GONE);
            //重置任务地点、待接货、待送货等数量
            taskPlacesNumberTv.setText("0");
            waitPickNumberTv.setText("0");
            waitSendNumberTv.setText("0");

            getData();
        }else {
            //显示智能任务
            backTv.setText(R.string.all_orders);
            // Entering intelligent mode hides the tabs and shows the static summary layout and
            // task label. The counters keep their values until getData returns.
            backIv.setImageResource(R.drawable.dd);
            orderListType = OrderListType.TYPE_INTELLI;
            //隐藏tablayout
            tabLayout.setVisibility(View.GONE);
            //显示静态布局
            staticLayout.setVisibility(View.VISIBLE);
            //显示任务icon
            taskTv.setVisibility(View.VISIBLE);

            getData();
        }
    }

    private void getData() {
        // Cancels the previous list request, so that a slower older reply cannot overwrite a newer
        // list.
        if (getListDisposable != null){
            getListDisposable.dispose();
        }

        // Because of subscribeOn, this body runs on an io thread. It reads the shared location and
        // the current orderListType at the moment it runs.
        Observable.create(new ObservableOnSubscribe<GeneralResultBean>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralResultBean> e) throws Exception {
                HashMap<String,Object> params = new HashMap<>(15);
                // Without a known location, no request is sent. NoLocationException goes to
                // onError, which shows a toast and the empty view.
                if (ContactUitls.baseLocation != null){
                    Log.e(TAG, "ContactUitls.baseLocation.getLongitude(): " + ContactUitls.baseLocation.getLongitude()+ "   ContactUitls.baseLocation.getLatitude():" + ContactUitls.baseLocation.getLatitude());
                    params.put("userLongitude",ContactUitls.baseLocation.getLongitude());
                    params.put("userLatitude",ContactUitls.baseLocation.getLatitude());
                }else {
                    throw new NoLocationException();
                }

                if (orderListType != null){
                    // The type value taken from orderListType decides which list the server
                    // returns: intelligent, waiting for pick-up, or waiting for delivery.
                    params.put("type",orderListType.getType());
                }

                Response response = OkHttpUtils.getInstance().doPostExcute(HostApiUtil.getInstance().getReadInterfaceUrl(),
                        "dispatchdelivery",
                        "intelligentDelivery",
                        params
                );
                // A non-2xx HTTP status is closed and becomes an IOException. onError then shows
                // the error layout, whose button retries getData.
                if (response.isSuccessful()){
                    // The body is closed in the finally block whether reading or parsing succeeds
                    // or throws. A thrown exception still reaches onError.
                    ResponseBody body = null;
                    try {
                        body = response.body();
                        String resStr = body.string();
                        LogUtils.d("getData::" + resStr);
                        GeneralResultBean<OrderListResult> resultBean = JsonUtils.parseGeneralResult(resStr,OrderListResult.class);
                        // Emits exactly one result and then completes. The observer's onComplete
                        // does nothing, because the layout state is set in onNext.
                        e.onNext(resultBean);
                        e.onComplete();
                    } finally {
                        if (body != null){
                            body.close();
                        }
                    }
                }else {
                    response.close();
                    throw new IOException();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping d in getListDisposable lets the next getData cancel this
                        // request. Adding it to disposables lets tab changes and teardown cancel
                        // it too.
                        errorLayout.showLoading();
                        getListDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        // Any result code other than "0", a null result or a null list shows the
                        // empty view with no toast. In those cases the counters and badges keep
                        // their old values.
                        if ("0".equals(resultBean.getResultcode())){
                            OrderListResult result = (OrderListResult) resultBean.getResult();
                            if (result != null && result.getList() != null){
                                // Counters and badges are updated before the view state is chosen.
                                // An empty list, size 0, still refreshes them and then shows the
                                // empty view.
                                setData(result);

                                if (result.getList().size() == 0){
                                    errorLayout.showEmpty();
                                }else {
                                    errorLayout.showSuccess();
                                }
                            }else {
                                errorLayout.showEmpty();
                            }
                        }else {
                            errorLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing location or a NullPointerException shows the empty view. Any
                        // other error, IO or an unreadable answer, shows the error view and its
                        // retry.
                        if (e instanceof IOException){
                            errorLayout.showError();
                        }else if (e instanceof NoLocationException){
                            toast(R.string.no_location);
                            errorLayout.showEmpty();

                        }else if (e instanceof NullPointerException){
                            errorLayout.showEmpty();
                        }else {
                            errorLayout.showError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The counts arrive as strings. They are parsed to ints for the tab badges and shown as text
     * in the counter views. For example, a pick count of "3" and a send count of "0" give a badge
     * of 3 on tab 0, no badge on tab 1, and 3 in the posted event.
     */
    private void setData(@android.support.annotation.NonNull OrderListResult listResult) {
        //设置tab数量
        int pick = Integer.valueOf(listResult.getWaitPickCount());
        int send = Integer.valueOf(listResult.getWaitSendCount());
        //设置数量
        taskPlacesNumberTv.setText(listResult.getUndoneCount());
        waitPickNumberTv.setText(listResult.getWaitPickCount());
        waitSendNumberTv.setText(listResult.getWaitSendCount());

        if (pick > 0){
            tabLayout.showMsg(0,pick);
        }else {
            tabLayout.hideMsg(0);
        }

        if (send > 0){
            tabLayout.showMsg(1,send);
        }else {
            tabLayout.hideMsg(1);
        }
        // The delivering tab's badge in MainTabAct follows the same count.
        EventBus.getDefault().post(new RefreshDispatchOrdersEvent(pick + send));
        //设置列表
        setOrderList(listResult.getList());

        // Each successful load with a non-null list starts GetOrderCountService through
        // AdapterSdkUtil.
        Intent intent = new Intent(getContext(), GetOrderCountService.class);
        AdapterSdkUtil.starService(mContext,intent);
    }

    /**
     * The adapter is created on the first load, with this fragment as its listener. Later loads
     * reuse it through setData with the current type, so one adapter renders both modes.
     */
    private void setOrderList(List<OrderBean> list) {
        DispatchListAdapter adapter = getAdapter();
        if (adapter == null){
            adapter = new DispatchListAdapter(getContext(),orderListType, list);
            adapter.setListener(this);
            orderListRv.setAdapter(adapter);
        }else {
            adapter.setData(orderListType,list);
        }
    }

    @Nullable
    private DispatchListAdapter getAdapter(){
        // The cast holds because setOrderList is the only place in this code that sets an adapter
        // on this RecyclerView, and it always sets a DispatchListAdapter.
        RecyclerView.Adapter adapter = orderListRv.getAdapter();
        return adapter != null ? (DispatchListAdapter)adapter : null;
    }

    @Override
    public void onArriveShopClick(final int position, final OrderBean orderBean) {
        Observable<GeneralResultBean<Object>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI){
            observable = checkIsIntelliObservable().flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                @Override
                public ObservableSource<GeneralResultBean<Object>> apply(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                    if ("0".equals(resultBean.getResultcode())){
                        if (resultBean.getResult() != null){
                            if ("1".equals(resultBean.getResult().getIsOpen())){
                                //智能派单模式需要显示
                                return arriveShopObservable(orderBean);
                            }else {
                                //智能派单模式不需要显示
                                return Observable.error(new IntelliCloseException());
                            }
                        }else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    }else {
                        return Observable.error(new InterfaceFailException(resultBean.getResultdesc()));
                    }
                }
            });
        }else {
            observable = arriveShopObservable(orderBean);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        // On success only the tapped row is updated, through setArriveShop,
                        // instead of reloading the whole list. A missing adapter is skipped.
                        if ("0".equals(resultBean.getResultcode())){
                            DispatchListAdapter adapter = getAdapter();
                            if (adapter != null){
                                adapter.setArriveShop(position,orderBean);
                            }
                        }else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (e instanceof IOException){
                            toast(R.string.bad_network);
                        }else if (e instanceof InterfaceFailException){
                            toast(e.getMessage());
                        }else if (e instanceof IntelliCloseException){
                            showIntelliCloseDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onPickGoodsClick(final int position, final OrderBean orderBean) {
        // Asks for confirmation first. Choosing the single sheet item moves the order to its next
        // status through onOrderFlow as a normal step, not an error report.
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        dialog.setTitle(getString(R.string.get_goods_warning));
        dialog.addSheetItem("确认已取货", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(orderBean,false,null);
            }
        });
        dialog.show();
    }

    @Override
    public void onSendFinishClick(final int position, final OrderBean orderBean) {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        dialog.setTitle(getString(R.string.send_goods_warning))
                .addSheetItem("确认已送达", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onOrderFlow(orderBean,false,null);
                    }
                })
                .show();
    }

    @Override
    public void onCallClick(final int type, final String tel) {
        if (orderListType == OrderListType.TYPE_INTELLI){//智能派单模式点击事件
            checkIsIntelliObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> resultBean) {
                            // A null result ends without any message, and only a result code other
                            // than "0" shows a toast.
                            if ("0".equals(resultBean.getResultcode())){
                                if (resultBean.getResult() != null){
                                    if ("1".equals(resultBean.getResult().getIsOpen())){//智能派单模式需要显示
                                        showCallDialog(type, tel);
                                    }else {
                                        //智能派单模式不需要
                                        //弹框提示并更改当前页面
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            }else {
                                toast(resultBean.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException){
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }else {
            showCallDialog(type, tel);
        }
    }

    @Override
    public void onErrorClick(final int position, final OrderBean orderBean) {
        // Error reporting starts with fetching the list of error reasons. The chosen reason is
        // then sent through onOrderFlow.
        getErrorList(position, orderBean);
    }

    @Override
    public void onItemClick(int position, final OrderBean orderBean) {
        if (orderListType == OrderListType.TYPE_INTELLI){//智能派单模式点击事件
            checkIsIntelliObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> resultBean) {
                            if ("0".equals(resultBean.getResultcode())){
                                if (resultBean.getResult() != null){
                                    if ("1".equals(resultBean.getResult().getIsOpen())){//智能派单模式需要显示
                                        //跳订单详情
                                        jumpToOrderDetail(orderBean.getLogisticsId());
                                    }else {
                                        //智能派单模式不需要
                                        //弹框提示并更改当前页面
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            }else {
                                toast(resultBean.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException){
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }else {
            jumpToOrderDetail(orderBean.getLogisticsId());
        }
    }

    /**
     * The detail screen receives the order through the "logisticsId" extra. REQUEST_ORDER_DETAIL
     * is the code onActivityResult checks on return.
     */
    private void jumpToOrderDetail(String logisticsId) {
        Bundle b = new Bundle();
        b.putString("logisticsId",logisticsId);
        startActivityForResult(OrderDetailAct.class,b,REQUEST_ORDER_DETAIL);
    }

    private void getErrorList(final int position,final OrderBean orderBean) {
        // Loading is shown before subscribing because the Consumer-based subscribe below has no
        // onSubscribe hook. Both consumers hide it again.
        showLoading();
        Observable<GeneralResultBean<ErrorListBean>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI){
            observable = checkIsIntelliObservable().flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<ErrorListBean>>>() {
                @Override
                public ObservableSource<GeneralResultBean<ErrorListBean>> apply(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                    if ("0".equals(resultBean.getResultcode())){
                        if (resultBean.getResult() != null){
                            if ("1".equals(resultBean.getResult().getIsOpen())){
                                return errorListObservable();
                            }else {
                                return Observable.error(new IntelliCloseException());
                            }
                        }else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    }else {
                        return Observable.error(new InterfaceFailException(resultBean.getResultdesc()));
                    }
                }
            });
        }else {
            observable = errorListObservable();
        }
        // With the two-Consumer form of subscribe the Disposable is returned here, so it is added
        // to disposables by hand.
        Disposable d = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean>() {
                    @Override
                    public void accept(GeneralResultBean resultBean) throws Exception {
                        hideLoading();
                        if ("0".equals(resultBean.getResultcode())){
                            // On a result code of "0" the result is cast to ErrorListBean and
                            // handed to the sheet. A null or empty list shows nothing.
                            showErrorActionSheet(position,orderBean,(ErrorListBean) resultBean.getResult());
                        }else {
                            toast(resultBean.getResultdesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable instanceof IOException){
                            toast(R.string.bad_network);
                        }else if (throwable instanceof InterfaceFailException){
                            toast(throwable.getMessage());
                        }else if (throwable instanceof IntelliCloseException){
                            showIntelliCloseDialog(true);
                        }
                    }
                });
        disposables.add(d);
    }

    /**
     * Fetches the error reasons for the current area code from the read interface.
     */
    private Observable<GeneralResultBean<ErrorListBean>> errorListObservable(){
        HashMap<String,Object> params = new HashMap<>(10);
        params.put("areaCode", ContactUitls.AREACODE);
        return Observable.create(new GeneralOnSubscribe<>(
                HostApiUtil.getInstance().getReadInterfaceUrl(),
                "dispatchdelivery",
                "queryErrorList",
                params,
                ErrorListBean.class
        ));
    }

    /**
     * Builds one sheet item per reason string. Choosing one reports that text as an error through
     * onOrderFlow with isErrorReport true. With no reasons, no dialog appears and there is no
     * message.
     */
    private void showErrorActionSheet(final int position, final OrderBean orderBean,ErrorListBean error){
        if (error != null){
            List<String> list = error.getList();
            if (list != null && list.size() > 0){
                ActionSheetDialog dialog = new ActionSheetDialog(getContext());
                dialog.setTitle(getString(R.string.error_report_title),R.color.color_999999);
                for (final String s : list) {
                    dialog.addSheetItem(s, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            onOrderFlow(orderBean,true,s);
                        }
                    });
                }

                dialog.show();
            }
        }
    }

    /**
     *  流转状态
     */
    private void onOrderFlow(final OrderBean orderBean,final boolean isErrorReport,final String errorDesc){
        Observable<GeneralResultBean<Object>> observable;
        // Error reports skip the intelligent-mode check even in intelligent mode. Normal status
        // steps in intelligent mode go through the check first.
        if (orderListType == OrderListType.TYPE_INTELLI && !isErrorReport){//异常上报不走智能派单
            observable = checkIsIntelliObservable().flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                @Override
                public ObservableSource<GeneralResultBean<Object>> apply(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                    if ("0".equals(resultBean.getResultcode())){
                        if (resultBean.getResult() != null){
                            if ("1".equals(resultBean.getResult().getIsOpen())){
                                return orderFlowObservable(orderBean,isErrorReport,errorDesc);
                            }else {
                                return Observable.error(new IntelliCloseException());
                            }

                        }else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    }else {
                        return Observable.error(new InterfaceFailException(resultBean.getResultdesc()));
                    }
                }
            });
        }else {
            observable = orderFlowObservable(orderBean,isErrorReport,errorDesc);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        // A successful status change reloads the whole list through getData,
                        // instead of editing a single row.
                        if ("0".equals(resultBean.getResultcode())){
                            getData();
                        }else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (e instanceof IOException){
                            toast(R.string.bad_network);
                        }else if (e instanceof InterfaceFailException){
                            toast(e.getMessage());
                        }else if (e instanceof IntelliCloseException){
                            showIntelliCloseDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the logisticsOpe request, which goes to the write interface. For a normal step,
     * opeType is the order's current status plus one: a status of "2" gives an opeType of 3. An
     * error report uses OPETYPE_ERROR_REPORT instead and adds the chosen reason as "description".
     */
    private Observable<GeneralResultBean<Object>> orderFlowObservable(OrderBean orderBean,boolean isErrorReport,String errorDesc){
        HashMap<String,Object> params = new HashMap<>(15);
        params.put("logisticsId",orderBean.getLogisticsId());
        //opeType : 4异常

        int opeType;
        if (!isErrorReport){
            opeType = Integer.valueOf(orderBean.getLogisticsStatus())+1;
        }else {
            opeType = ContactUitls.OPETYPE_ERROR_REPORT;
            params.put("description",errorDesc);
        }
        params.put("opeType",opeType);
        if (ContactUitls.baseLocation != null){
            // The point is sent as "longitude,latitude": a longitude of 120.1 and a latitude of
            // 30.2 give "120.1,30.2". It is omitted when no location is known, and the request is
            // still sent.
            String point = String.valueOf(ContactUitls.baseLocation.getLongitude()).concat(",").concat(String.valueOf(ContactUitls.baseLocation.getLatitude()));
            params.put("point",point);
        }
        return Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "logistics",
                "logisticsOpe",
                params,
                Object.class
        ));
    }

    /**
     * Sends only the logisticsId to changeLogisticsStatus on the write interface.
     * onArriveShopClick uses the result to update one row.
     */
    private Observable<GeneralResultBean<Object>> arriveShopObservable(OrderBean orderBean){
        HashMap<String,Object> params = new HashMap<>(15);
        params.put("logisticsId",orderBean.getLogisticsId());
        return Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "dispatchdelivery",
                "changeLogisticsStatus",
                params,
                Object.class
        ));
    }

    /**
     * Asks checkIsIntelligent with no parameters. The back button, the call, item, arrive,
     * error-list and status-flow actions all rely on its isOpen value, where "1" means open.
     */
    private Observable<GeneralResultBean<CheckIntelliResult>> checkIsIntelliObservable(){
        HashMap<String,Object> params = new HashMap<>(10);
        return Observable.create(new GeneralOnSubscribe<>(
                HostApiUtil.getInstance().getReadInterfaceUrl(),
                "dispatchdelivery",
                "checkIsIntelligent",
                params,
                CheckIntelliResult.class
        ));
    }

    /**
     * 显示智能派单模式关闭的dialog
     */
    private void showIntelliCloseDialog(final boolean needChange) {
        // With needChange true, pressing the button switches back to the tabbed list through
        // changeOrderListLayout. Actions in intelligent mode pass true. The back button passes
        // false when the server refuses the switch, and then the button only dismisses the dialog.
        final NoticeDialog dialog = new NoticeDialog(getActivity());
        dialog.setContent(needChange ? "系统已关闭智能派单模式，返回抢单模式" : "系统未开启智能派单");
        dialog.setBtnVisiable(false,true);
        dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                //回到拼接模式
                if (needChange){
                    changeOrderListLayout();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCallDialog(final int type, final String tels) {
        // An empty number string shows a message chosen by type instead of a sheet.
        if (TextUtils.isEmpty(tels)){
            ToastUtils.getInstance(mActivity).showMessage(type == 1 ? "商家未配置客服电话" : "用户未设置联系方式");
        }else {
            ActionSheetDialog dialog = new ActionSheetDialog(getContext());
            dialog.setTitle(getString(type == 1 ? R.string.chose_shop_service_phone : R.string.call_user),R.color.color_999999);
            // Numbers come as one comma-separated string. "111,222" gives two sheet items, and
            // choosing one dials that number.
            final String[] telArrs = tels.split(",");
            for (final String tel : telArrs) {
                dialog.addSheetItem(tel, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Tools.callPhone(mActivity,tel);
                    }
                });
            }

            dialog.show();
        }
    }

    /**
     * A status matching none of the three constants leaves the title text unchanged.
     */
    private void setJobStatus(int jobStatus) {
        if (jobStatus == ContactUitls.ON_WORK){
            titleTv.setText("上班中");
        }else if (jobStatus == ContactUitls.BUSY){
            titleTv.setText("忙碌中");
        }else if (jobStatus == ContactUitls.OFF_WORK){
            titleTv.setText("下班中");
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the title view can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateJobStatus(UpdateJobStatusEvent event){
        setJobStatus(event.getJobStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushReceive(PushOrderEvent event){
        getData();
    }
}
