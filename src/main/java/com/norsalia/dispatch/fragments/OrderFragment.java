/*
 * Shows the rider the orders waiting to be grabbed and keeps that list current. A refresh builds
 * an RxJava chain that fetches page 1 of waitGrapOrder, retries 5 seconds after any error and
 * fetches again 30 seconds after each completion. A pull-up loads the next page once. The job
 * status from ContactUitls, and later from UpdateJobStatusEvent, decides whether the list with
 * polling or a no-area or off-work panel is shown. Grabbing an order posts logisticsOpe through
 * OkHttp, and its outcome reaches the UI through mHandler, which then restarts the poll. The one
 * live subscription is kept in disposables, which every refresh, the no-area panel, the off-work
 * status and view teardown clear.
 */
package com.norsalia.dispatch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.WaitPickRecyclerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.WaitGrabResult;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.tools.AdapterSdkUtil;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.zt.lib.api.HostApiUtil;

import io.reactivex.Observable;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    /**
     * State view over recyclerView (bound in initView) that the loaders switch between loading,
     * error, empty and success. Its retry button starts a new poll with the spinner.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.state_error_title)
    TextView stateErrorTitle;
    @BindView(R.id.state_error_tip)
    TextView stateErrorTip;
    /**
     * Panel shown in place of springView for the no-area and off-work states; showNoArea and
     * showOffWork set its title and tip texts.
     */
    @BindView(R.id.state_error_layout)

    FrameLayout stateErrorLayout;

    /**
     * These are the what codes handled by mHandler. GET_DATA_FAIL is sent from the subscriber's
     * onError in getOrder.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * These codes are public. PICK_SUCCESS and PICK_FAIL come from pickOrder's callback, and all
     * three of these codes end in a new poll from page 1 with the spinner.
     */
    public static final int PICK_SUCCESS = 3;
    public static final int PICK_FAIL = 4;// 抢单失败
    public static final int REFRESH_LIST = 5;//刷新列表
    /**
     * Grab result codes answered with a notice dialog rather than a toast. Both dialog button
     * handlers are empty.
     */
    private static final String PICKORDER_ERROR_CODE_9006="9006";
    private static final String PICKORDER_ERROR_CODE_9009="9009";
    /**
     * Holds the Disposable of the running getOrder chain. onSubscribe runs once per chain, so
     * clearing this also stops later retries and repeats.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Next page number for load-more. Each refresh resets it to 1, and onNext advances it only
     * when a page had items.
     */
    private int page = 1;
    private List<WaitPickBean> orderBeans = new ArrayList<>();
    /**
     * Polling period in milliseconds. getOrder divides it by 1000, so the wait between polls is 30
     * seconds.
     */
    private static final int REFRESH_ORDER_TIME = 30000;


    @Override
    protected int getLayoutId() {
        return R.layout.act_pick_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // For ON_WORK and BUSY this already starts a poll, and initData may start another. Each
        // refresh clears the previous chain first, so only one stays live.
        setJobStatus(ContactUitls.JOB_STATUS);
        backIv.setVisibility(View.INVISIBLE);
        errorLayout.bindView(recyclerView);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrder(true, true);
            }
        });
        springView.setType(SpringView.Type.FOLLOW);
        // A pull-down restarts polling without the full-screen spinner. A pull-up loads the next
        // page once, with no retry.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getOrder(true, false);
            }

            @Override
            public void onLoadmore() {
                getOrder(false, false);
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 15)));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so job status events reach
        // setJobStatus only while the view exists.
        EventBus.getDefault().register(this);
        // A missing area name takes precedence over job status. Otherwise the off-work status
        // shows its panel, and any other status loads the list with the spinner.
        if (TextUtils.isEmpty(ContactUitls.areaName)) {
            showNoArea();
        } else if (ContactUitls.JOB_STATUS == ContactUitls.OFF_WORK) {
            showOffWork();
        } else {
            getOrder(true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again with its list, polling restarts from page 1. Behind
        // the no-area or off-work panel nothing loads.
        if (!hidden && springView.getVisibility() == View.VISIBLE) {
            getOrder(true, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing first stops the poll and any pending delays before the bound views go away.
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{
                mHandler
        };
    }

    @Override
    public void onDestroy() {
        // getAdapter returns null when there is no view or no adapter yet, so timers are cancelled
        // only if a list was shown.
        if (getAdapter() != null) {
            getAdapter().cancelAllTimers();
        }
        super.onDestroy();
    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Sends a grab request for one order picked through the adapter's listener. The point is the
     * longitude and latitude joined by a comma, so 120.1 and 30.2 give "120.1,30.2". The OkHttp
     * callback runs off the main thread, so each outcome is handed to mHandler, either as
     * PICK_SUCCESS with the parsed ResultBean or as PICK_FAIL.
     */
    private void pickOrder(WaitPickBean waitPickBean) {
        Map<String, String> params = new HashMap<>();
        params.put("logisticsId", waitPickBean.getLogisticsId());
        params.put("opeType", "1");//1: 抢单
        params.put("point", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "logistics", "logisticsOpe", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(PICK_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        ResultBean pickResult = JSON.parseObject(str, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and counts as a failed grab.
                        msg.what = pickResult != null ? PICK_SUCCESS : PICK_FAIL;
                        msg.obj = pickResult;
                        msg.sendToTarget();
                    } else {
                        // An unsuccessful response is closed here because its body is never read.
                        response.close();
                        mHandler.sendEmptyMessage(PICK_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(PICK_FAIL);
                }
            }
        });
    }

    /**
     * Created without a Looper, this handler runs its messages on the thread that constructed the
     * fragment. That lets the network callbacks, and the adapter that receives this handler, reach
     * the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // A page-1 failure replaces the list with the error view. This happens when
                // load-more runs before any page had items. On later pages only a toast appears.
                case GET_DATA_FAIL:
                    springView.onFinishFreshAndLoad();
                    if (page == 1) {
                        errorLayout.showError();
                    } else {
                        toast(R.string.bad_network);
                    }
                    break;
                case PICK_SUCCESS:
                    hideLoading();
                    ResultBean resultBeans = (ResultBean) msg.obj;
                    // Resultcode "0" is a successful grab. Whatever the code, the list is then
                    // reloaded from page 1 with the spinner.
                    if ("0".equals(resultBeans.getResultcode())) {
                        toast(resultBeans.getResultdesc());

                    }else if(PICKORDER_ERROR_CODE_9006.equals(resultBeans.getResultcode())||PICKORDER_ERROR_CODE_9009.equals(resultBeans.getResultcode())){
                        showNoticeDialog(resultBeans.getResultdesc(), false, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void sureBtn() {

                            }

                            @Override
                            public void cancelBtn() {

                            }
                        });
                    }else {
                        toast(resultBeans.getResultdesc());
                    }

                    getOrder(true, true);
                    break;
                case PICK_FAIL:
                    // A network failure, an unsuccessful response, or an unreadable or empty body
                    // all arrive here.
                    toast("抢单失败");

                    getOrder(true, true);
                    break;
                // REFRESH_LIST is public and the adapter holds mHandler, so this code can be sent
                // from outside this class.
                case REFRESH_LIST:

                    getOrder(true, true);
                    break;
            }
        }
    };

    /**
     * Returns null before the view is bound, or before the first non-empty refresh sets an
     * adapter. The cast holds because WaitPickRecyclerAdapter is the only adapter this class sets.
     */
    private WaitPickRecyclerAdapter getAdapter() {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            return (WaitPickRecyclerAdapter) adapter;
        }
        return null;
    }

    /**
     * ON_WORK and BUSY both show the list and start polling. OFF_WORK shows its panel and stops
     * polling by clearing disposables. Any other value changes nothing.
     */
    private void setJobStatus(int jobStatus) {
        if (jobStatus == ContactUitls.ON_WORK) {
            titleTv.setText("上班中");
            showOperateLayout();
        } else if (jobStatus == ContactUitls.BUSY) {
            titleTv.setText("忙碌中");
            showOperateLayout();
        } else if (jobStatus == ContactUitls.OFF_WORK) {
            titleTv.setText("下班中");
            showOffWork();
            disposables.clear();
        }
    }

    @Subscribe
    public void onUpdateJobStatus(UpdateJobStatusEvent event) {
        setJobStatus(event.getJobStatus());
    }

    private void showNoArea() {
        // Nothing loads without an area, so polling stops here.
        disposables.clear();
        springView.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.no_area_now);
        stateErrorTip.setText(R.string.contact_dispatcher_to_set_area);
    }

    /**
     * Unlike showNoArea, this does not clear disposables itself; the off-work branch of
     * setJobStatus clears them right after calling it.
     */
    private void showOffWork() {
        springView.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.you_are_off_work);
        stateErrorTip.setText(R.string.change_job_status);
    }

    private void showOperateLayout() {
        springView.setVisibility(View.VISIBLE);
        stateErrorLayout.setVisibility(View.INVISIBLE);
        getOrder(true, true);
    }

    /**
     * Builds one waitGrapOrder request from the rider's location and page, using empty strings for
     * both coordinates when there is no location. The page is copied into the map as a string at
     * this point. A chain that resubscribes therefore keeps asking for the page it was built with,
     * which for the polling chain is 1.
     */
    private Observable<GeneralResultBean<WaitGrabResult>> getOrderObservable() {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("userLongitude", String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLongitude()));
        params.put("userLatitude", String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLatitude()));
        params.put("page", String.valueOf(page));
        return Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "graporder", "waitGrapOrder", params, WaitGrabResult.class));
    }

    /**
     * isRefresh chooses between the endless poll of page 1 and a single load of the current page.
     * isShowLoading only decides whether the full-screen spinner shows on subscribe.
     */
    private void getOrder(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            disposables.clear();
        }
        if (ContactUitls.baseLocation != null) {
            Observable<GeneralResultBean<WaitGrabResult>> observable;
            if (isRefresh) {
                page = 1;
                // 失败后5秒重试，成功后每隔REFRESH_ORDER_TIME轮询一次
                observable = getOrderObservable().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                                // observeOn above makes each upstream error reach this handler on
                                // the main thread, so the views can be touched here. The value
                                // emitted 5 seconds later resubscribes the same request.
                                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                                        springView.onFinishFreshAndLoad();
                                        // Only an IOException swaps in the error view; other
                                        // errors wait and retry with the current view.
                                        if (throwable instanceof IOException) {
                                            errorLayout.showError();
                                        }
                                        // delay moves the emission onto a computation thread, so
                                        // observeOn brings it back to the main thread before
                                        // showLoading runs.
                                        return Observable.just(throwable).delay(5, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnNext(new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        errorLayout.showLoading();
                                                    }
                                                });
                                    }
                                });
                            }
                        }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull Observable<Object> objectObservable) throws Exception {
                                // Each completion of the request arrives here. After
                                // REFRESH_ORDER_TIME the emission resubscribes, so the list is
                                // fetched again every 30 seconds until disposables is cleared.
                                return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(@NonNull Object o) throws Exception {
                                        springView.onFinishFreshAndLoad();
                                        return Observable.just(o).delay(REFRESH_ORDER_TIME / 1000, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnNext(new Consumer<Object>() {
                                                    @Override
                                                    public void accept(Object o) throws Exception {
                                                        errorLayout.showLoading();
                                                    }
                                                });
                                    }
                                });
                            }
                        });
            } else {
                // Load-more runs once with no retry, so its errors reach onError and become
                // GET_DATA_FAIL.
                observable = getOrderObservable().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
            observable.subscribe(new Observer<GeneralResultBean<WaitGrabResult>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    if (isShowLoading) {
                        errorLayout.showLoading();
                    }
                    // With retryWhen and repeatWhen this runs once per chain, so this single
                    // Disposable also covers every later resubscription.
                    disposables.add(d);
                }

                @Override
                public void onNext(@NonNull GeneralResultBean<WaitGrabResult> resultBean) {
                    springView.onFinishFreshAndLoad();
                    if ("0".equals(resultBean.getResultcode())) {
                        WaitGrabResult result = resultBean.getResult();
                        if (result != null) {
                            // A detached fragment has no context, so its result is dropped.
                            // Otherwise each successful page also starts GetOrderCountService
                            // through AdapterSdkUtil.
                            if (getContext() != null) {
                                AdapterSdkUtil.starService(mContext, new Intent(getContext(), GetOrderCountService.class));
                                List<WaitPickBean> list = result.getList();
                                if (isRefresh) {
                                    // On refresh, an empty list switches to the empty view and
                                    // leaves the adapter's data as it was. A non-empty list
                                    // creates the adapter once, with the pick listener and
                                    // mHandler, and later refreshes reuse it through setData.
                                    if (list == null || list.size() == 0) {
                                        errorLayout.showEmpty();
                                    } else {
                                        errorLayout.showSuccess();
                                        WaitPickRecyclerAdapter adapter = getAdapter();
                                        if (adapter == null) {
                                            adapter = new WaitPickRecyclerAdapter(getContext(), list, mHandler);
                                            adapter.setPickerOrderListener(new WaitPickRecyclerAdapter.PickerOrderListener() {
                                                @Override
                                                public void pickOrderResult(WaitPickBean pickOrderBean) {
                                                    pickOrder(pickOrderBean);
                                                }
                                            });
                                            recyclerView.setAdapter(adapter);
                                        } else {
                                            adapter.setData(list);
                                        }
                                    }
                                } else {
                                    // Load-more appends only non-empty pages, and only when an
                                    // adapter already exists.
                                    if (list != null && list.size() > 0) {
                                        WaitPickRecyclerAdapter adapter = getAdapter();
                                        if (adapter != null) {
                                            adapter.loadMore(list);
                                        }
                                    }
                                }
                                // page counts the pages loaded, and advances only when items came
                                // back: a poll of the first page sets it back to 2. An empty page
                                // leaves it, so the next load-more asks for the same page again.
                                if (list != null && list.size() > 0) {
                                    page = isRefresh ? 2 : page + 1;
                                }
                            }
                        } else {
                            // A null result shows the empty view on refresh; on load-more it
                            // changes nothing.
                            if (isRefresh) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        // Code "0002" switches to the no-area panel, whose disposables.clear ends
                        // the poll. Any other non-zero code only shows its description as a toast,
                        // and the chain repeats after its wait.
                        if ("0002".equals(resultBean.getResultcode())) {
                            showNoArea();
                        }
                        toast(resultBean.getResultdesc());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Only the load-more chain ends here; the polling chain retries instead.
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // A refresh has already cleared the old chain, so without a location polling stays
            // stopped until a later refresh finds one.
            errorLayout.showEmpty();
            toast(R.string.no_location);
        }
    }
}
