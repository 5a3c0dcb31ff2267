/*
 * Shows one delivery order to the rider and moves it through its steps: load the details, arrive
 * at the shop, pick up the goods, deliver, or report a problem. doBusiness reads the logisticsId
 * extra and calls getData, which fetches the detail. setData stores the result in orderDetailBean,
 * fills the views, places the shop, buyer and rider markers on the map, and, while the order waits
 * for pickup or for sending, starts a 30-second distance poll in getNewDistance. The click
 * handlers, the map click listener and the poll all read orderDetailBean, so they do nothing, or
 * are never started, until a load has succeeded. Every subscription goes into disposables, which
 * onDestroy clears.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderDetailBean;
import com.norsalia.dispatch.beans.OrderDetailDistance;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.MapContainer;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.http.GsonUtils;
import com.zt.lib.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 订单详情Activity
 *
 */
public class OrderDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.get_goods_tv)
    TextView getGoodsTv;
    @BindView(R.id.getGoodsDistanceTv)
    TextView getGoodsDistanceTv;
    @BindView(R.id.sendGoodsDistanceTv)
    TextView sendGoodsDistanceTv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.check_number_tv)
    TextView checkNumberTv;
    @BindView(R.id.rev_name_tv)
    TextView revNameTv;
    @BindView(R.id.receive_lbs_tv)
    TextView receiveLbsTv;
    @BindView(R.id.receive_address_tv)
    TextView receiveAddressTv;
    @BindView(R.id.call_tv_value)
    TextView callTvValue;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.send_goods_tv)
    TextView sendGoodsTv;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.operate_btn)
    TextView operateBtn;
    @BindView(R.id.report_tv)
    TextView reportTv;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.order_receive_type)
    TextView orderReceiveType;
    @BindView(R.id.logistic_number_tv)
    TextView logisticNumberTv;
    @BindView(R.id.promise_time_tv)
    TextView promiseTimeTv;
    @BindView(R.id.remarks_tv)
    TextView remarksTv;
    /**
     * Resolved in initView and used by the span and text-colour code in setLogisticsInfo and
     * refreshDistance, so initView must run before any data is shown.
     */
    private int color_999999;
    private int color_ff2422;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.psy_mv)
    MapView psyMv;
    /**
     * Taken from psyMv once in initMapView; all markers and camera moves go through it.
     */
    private AMap aMap;
    /**
     * The buyer and shop markers are created at most once per activity, because initMarker checks
     * these for null. mShopMarker is only set inside the Glide callback in addShopViewMarker.
     */
    private Marker mBuyerMarker;
    private Marker mShopMarker;
    /**
     * Removed and re-added on every position update, so only one rider marker is on the map at a
     * time.
     */
    private Marker mRunnerMarker;
    /**
     * Built on the first addPsyMarker call and reused after that; only its position and snippet
     * change between updates.
     */
    private MarkerOptions mRunnerMarkerOptions;
    /**
     * 30 seconds in milliseconds, the same span as the delays written directly in setData and
     * getNewDistance.
     */
    private final long INTERVAL_TIME = 30000;
    /**
     * The animation frames for the rider marker. addPsyMarker fills it once with ten icons.
     */
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.time_tick_tv)
    Chronometer timeTickTv;

    /**
     * Read from the intent extras. While it is null, doBusiness loads nothing and getNewDistance
     * returns at once.
     */
    private String logisticsId;
    /**
     * Null until getData succeeds. Later successful loads replace it, and the click, map and
     * distance code reads the replacement.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Holds every request and timer this screen starts, so that onDestroy can stop them all before
     * the views and map are gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The polling chain that is running now. getNewDistance disposes it before starting another,
     * so at most one poll loop is live at a time.
     */
    private Disposable getNewDistanceDisposable;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (psyMv != null) {
            psyMv.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // psyMv stays unbound when BaseActivity restarts at the splash from saved state.
        if (psyMv != null) {
            psyMv.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (psyMv != null) {
            psyMv.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (psyMv != null) {
            psyMv.onDestroy();
        }
        // Clearing here stops pending network replies and the poll timers, so none of them touches
        // a view or the map after the activity is destroyed.
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Gives mHandler to BaseActivity. Nothing in this class posts to it.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (psyMv != null) {
            psyMv.onSaveInstanceState(outState);
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initView(View view) {
        // Sets up the title bar, with the right-hand text as the "contact dispatcher" action.
        titleTv.setText(R.string.order_detail);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);
        backTv.setVisibility(View.VISIBLE);
        backTv.setText("返回");
        mapContainer.setScrollView(mainSv);
        arrowIv.setVisibility(View.INVISIBLE);
        // Resolved once here because setLogisticsInfo and refreshDistance build coloured spans on
        // every update.
        color_999999 = ContextCompat.getColor(this, R.color.color_999999);
        color_ff2422 = ContextCompat.getColor(this, R.color.color_ff2422);

        // All these views route their clicks to widgetClick through this activity.
        operateBtn.setOnClickListener(this);
        callTv.setOnClickListener(this);
        callTvValue.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        // Runs last, after the views are bound, because it needs psyMv.
        initMapView();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without the "logisticsId" extra the screen stays empty: getData is never called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            logisticsId = extras.getString("logisticsId");
        }

        if (logisticsId != null) {
            getData(logisticsId);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Calls the service number from ContactUitls.SERVICETEL, but only after the rider
                // confirms in the dialog. An empty number gives a toast instead.
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)) {
                    NoticeDialog nd = new NoticeDialog(this, R.style.MyDialogStyle).setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF).setSureTxtColor(R.string.call, R.color.color_34AEFF);
                    nd.setTitleContent("", 0, ContactUitls.SERVICETEL, 0);
                    nd.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            Tools.callPhone(OrderDetailAct.this, ContactUitls.SERVICETEL);
                        }
                    });
                    nd.show();
                } else {
                    toast("获取调度电话失败");
                }
                break;
            case R.id.operate_btn:// 到店、取货、送达
                // One button, three actions, chosen by status. Waiting for pickup with no shop
                // handover time means arrive at the shop. Waiting for pickup with a handover time
                // means confirm pickup. Waiting to be sent means confirm delivery. Any other
                // status does nothing.
                if (orderDetailBean != null) {
                    if (orderDetailBean.getLogisticsInfo() != null) {
                        OrderDetailBean.LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {// 未取货
                            if (TextUtils.isEmpty(logisticsInfo.getShopHandoverTime())) {// 未到店
                                onArriveShop(logisticsInfo);
                            } else {// 已到店
                                onPickGoodsClick(logisticsInfo);
                            }
                        } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                            // Delivery confirmation; on success onOrderFlow finishes the screen.
                            onSendFinishClick(logisticsInfo);
                        }
                    }
                }
                break;
            case R.id.call_tv: // 拨打电话
                if (orderDetailBean != null) {
                    if (orderDetailBean.getLogisticsInfo() != null) {
                        // Type 1 selects the shop wording in onCallClick. getContactShop may hold
                        // several comma-separated numbers.
                        onCallClick(1, orderDetailBean.getLogisticsInfo().getContactShop());
                    }
                }
                break;
            case R.id.call_tv_value: // 拨打电话
                if (orderDetailBean != null) {
                    if (orderDetailBean.getLogisticsInfo() != null) {
                        // Any type other than 1 uses the user wording, so 2 here stands for the
                        // receiver.
                        onCallClick(2, orderDetailBean.getLogisticsInfo().getRevPhoneNum());
                    }
                }
                break;
            case R.id.report_tv: // 上报异常
                if (orderDetailBean != null) {
                    if (orderDetailBean.getLogisticsInfo() != null) {
                        onErrorClick(orderDetailBean.getLogisticsInfo());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the map once: no zoom buttons, a starting zoom of 14, tap-to-navigate, and a custom
     * info window for marker snippets.
     */
    private void initMapView() {
        if (aMap == null) {
            aMap = psyMv.getMap();
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(14f);
        aMap.animateCamera(cameraUpdate);

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map opens navigation to the shop while goods wait for pickup, and to
                // the receiver while they wait to be sent. Other statuses, or a detail without
                // logistics info, do nothing.
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        OrderDetailBean.LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        if (logisticsInfo != null) {
                            String shopCoordinate = logisticsInfo.getShopCoordinate();
                            if (shopCoordinate != null) {
                                // Coordinates come as "longitude,latitude". initMarker builds a
                                // LatLng from the same strings, so split[1] is the latitude and
                                // split[0] the longitude. The length check skips strings with no
                                // comma.
                                String[] split = shopCoordinate.split(",");
                                if (split.length > 1) {
                                    Tools.navigation(OrderDetailAct.this, split[1], split[0]);
                                }
                            }

                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        OrderDetailBean.LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        if (logisticsInfo != null) {
                            String revCoordinate = logisticsInfo.getRevCoordinate();
                            if (revCoordinate != null) {
                                String[] split = revCoordinate.split(",");
                                if (split.length > 1) {
                                    Tools.navigation(OrderDetailAct.this, split[1], split[0]);
                                }
                            }

                        }
                    }
                }
            }
        });

        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        // Only the rider marker has a snippet: generateMarkOptions is always called with false
        // here, so the shop and buyer markers get none.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                // One view is inflated and shared by every marker, so each call rewrites its text
                // before returning it.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(OrderDetailAct.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            public void render(Marker marker, View view) {
                TextView tv = (TextView) view.findViewById(R.id.infowindow_tv);
                // The snippet is an HTML fragment with font colours, built in addPsyMarker.
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }

            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow already returns the full window, so no separate contents view is
                // given.
                return null;
            }
        });
    }

    /**
     * 获取数据
     *
     * @param logisticsId 物流id
     */
    private void getData(@NonNull String logisticsId) {
        // Asks the read endpoint's "dispatchdelivery" service for "dispatchDetail". Loading shows
        // on subscribe and hides in onComplete or onError.
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("logisticsId", logisticsId);
        Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(), "dispatchdelivery", "dispatchDetail", params, OrderDetailBean.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResultBean<OrderDetailBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the disposable first lets onDestroy cancel a request that is still
                // running.
                disposables.add(d);
                showLoading();
            }

            @Override
            public void onNext(GeneralResultBean<OrderDetailBean> resultBean) {
                LogUtils.d("getData = " + GsonUtils.toJson(resultBean));
                // A result code of "0" means success. A success with a null result changes nothing
                // on screen.
                if ("0".equals(resultBean.getResultcode())) {
                    if (resultBean.getResult() != null) {
                        setData(resultBean.getResult());
                    }
                } else {
                    // When the code is not "0", the server's description is shown. The loading
                    // indicator still hides in onComplete.
                    toast(resultBean.getResultdesc());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Only network failures (IOException) show a message. Other errors just hide the
                // loading indicator.
                if (e instanceof IOException) {
                    toast(R.string.bad_network);
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 设置展示数据
     *
     * @param detail 订单详情数据
     */
    private void setData(@NonNull OrderDetailBean detail) {
        // Stored before the views are filled, because addPsyMarker, called from initMarker, reads
        // the status back from orderDetailBean.
        orderDetailBean = detail;

        if (detail.getLogisticsInfo() != null) {
            OrderDetailBean.LogisticsInfoBean logisticsInfo = detail.getLogisticsInfo();
            setLogisticsInfo(logisticsInfo);

            // Markers and distance polling only run while the goods wait to be picked up or sent.
            // Other statuses show text only.
            if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus()) || LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                initMarker(logisticsInfo);
                // Stops the running poll before the new one-shot timer is set. If setData runs
                // twice within 30 seconds, both timers fire, but getNewDistance disposes the older
                // chain, so only one loop keeps running.
                if (getNewDistanceDisposable != null) {
                    getNewDistanceDisposable.dispose();
                }

                // A single delayed tick: the first distance refresh comes 30 seconds after the
                // details are shown. getNewDistance then keeps polling by itself.
                Disposable d = Observable.just(1).delay(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        getNewDistance();
                    }
                });
                disposables.add(d);
            }
        }


        // Order info is filled whatever the logistics status, even when no logistics info came
        // back.
        if (detail.getOrderInfo() != null) {
            setOrderInfo(detail.getOrderInfo());
        }
    }

    /**
     * 设置物流信息
     *
     * @param logisticsInfo 配送信息
     */
    private void setLogisticsInfo(@NonNull OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // Only the three known dispatch types set the label. Any other value leaves the text it
        // had before.
        if (DispatchType.TYPE_GRAB.getType().equals(logisticsInfo.getDispatchType())) {
            orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(logisticsInfo.getDispatchType())) {
            orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(logisticsInfo.getDispatchType())) {
            orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }

        // The first two characters of the text are grey, the chosen time red, and the rest grey.
        // For example, with "12:30" (5 characters) the red span covers indexes 2 to 7 and grey
        // covers 7 to 9. getUserSelectTime must not be null, because the span bounds call its
        // length().
        String ptFormat = "要求%s送达";
        String ptString = String.format(ptFormat, logisticsInfo.getUserSelectTime());
        SpannableString ptSpan = new SpannableString(ptString);
        ptSpan.setSpan(new ForegroundColorSpan(color_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ptSpan.setSpan(new ForegroundColorSpan(color_ff2422), 2, logisticsInfo.getUserSelectTime().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ptSpan.setSpan(new ForegroundColorSpan(color_999999), logisticsInfo.getUserSelectTime().length() + 2, ptString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        promiseTimeTv.setText(ptSpan);

        // The check code is only shown before pickup. In every other status it is cleared.
        if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
            String numberFormat = "核对编号：%s";
            checkNumberTv.setText(String.format(numberFormat, logisticsInfo.getCheckCode()));
        } else {
            checkNumberTv.setText("");
        }

        callTvValue.setText("联系用户");
        callTv.setText("联系商家");
        // Before pickup, the pickup step is highlighted, the pickup distance is shown and the shop
        // address is visible. Waiting to send, the colours swap, the receiver's name appears and
        // the shop address is hidden.
        if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
            revNameTv.setVisibility(View.INVISIBLE);
            getGoodsTv.setTextColor(color_ff2422);
            sendGoodsTv.setTextColor(color_999999);
            // makeDistanceLimited formats the distance to target, and "km" is added after it.
            getGoodsDistanceTv.setText(Tools.makeDistanceLimited(logisticsInfo.getToTargetDistance()) + "km");
            getGoodsDistanceTv.setVisibility(View.VISIBLE);
            sendGoodsDistanceTv.setVisibility(View.GONE);

            // The first two characters are grey and everything from index 2 is red, including the
            // "Km" suffix.
            String dFormat = "相距%sKm";
            String distance = String.format(dFormat, Tools.makeDistance(logisticsInfo.getDistance()));
            SpannableString dSpan = new SpannableString(distance);
            dSpan.setSpan(new ForegroundColorSpan(color_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpan.setSpan(new ForegroundColorSpan(color_ff2422), 2, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            distanceTv.setText(dSpan);
            distanceTv.setVisibility(View.VISIBLE);

            String shopHandoverTime = logisticsInfo.getShopHandoverTime();
            // With no handover time the rider has not arrived yet, so the button offers "arrived"
            // and the timer is hidden. Once there is one, the button offers "picked up" and the
            // timer runs.
            if (TextUtils.isEmpty(shopHandoverTime)) {
                operateBtn.setText("已到店");
                timeTickTv.stop();
                timeTickTv.setVisibility(View.INVISIBLE);
            } else {
                operateBtn.setText("已取货");
                // shopHandoverTime is read as whole seconds since arrival at the shop. Setting the
                // base that many milliseconds in the past starts the display at that count. For
                // "90" the base is 90000 ms earlier and the timer shows 01:30. A value that is not
                // a number throws NumberFormatException.
                long timePassed = Long.valueOf(shopHandoverTime) * 1000;
                timeTickTv.setBase(SystemClock.elapsedRealtime() - timePassed);  //从已到店时长开始计时
                timeTickTv.start();  //开始计时
                timeTickTv.setVisibility(View.VISIBLE);

            }

            shopAddressTv.setVisibility(View.VISIBLE);
            shopAddressTv.setText(logisticsInfo.getShopAddress());
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
            // The timer belongs only to the pickup step, so it is stopped rather than just hidden.
            timeTickTv.stop();
            timeTickTv.setVisibility(View.INVISIBLE);

            revNameTv.setVisibility(View.VISIBLE);
            revNameTv.setText(logisticsInfo.getRevName());
            getGoodsTv.setTextColor(color_999999);
            sendGoodsTv.setTextColor(color_ff2422);
            operateBtn.setText("已送达");
            distanceTv.setVisibility(View.INVISIBLE);
            distanceTv.setText("");
            sendGoodsDistanceTv.setText(Tools.makeDistanceLimited(logisticsInfo.getToTargetDistance()) + "km");
            sendGoodsDistanceTv.setVisibility(View.VISIBLE);
            getGoodsDistanceTv.setVisibility(View.GONE);
            shopAddressTv.setVisibility(View.INVISIBLE);
            shopAddressTv.setText("");
        }

        // These three fields are set for every status, including statuses neither branch above
        // handles.
        shopNameTv.setText(logisticsInfo.getShopName());
        receiveLbsTv.setText(logisticsInfo.getLbsName());
        receiveAddressTv.setText(logisticsInfo.getRevAddress());
    }

    /**
     * 设置订单信息
     *
     * @param orderInfo 订单信息
     */
    private void setOrderInfo(@NonNull OrderInfoBean orderInfo) {
        // Fills the order header and rebuilds one row per goods item.
        orderNumberTv.setText(orderInfo.getOrderCode());
        logisticNumberTv.setText(orderInfo.getLogisticsCode());
        remarksTv.setText(orderInfo.getBuyerRemark());

        // Cleared first so that a reload after a status change does not add the rows again.
        goodsLayout.removeAllViews();
        List<GoodsBean> goods = orderInfo.getGoods();
        if (goods != null) {
            for (GoodsBean goodsBean : goods) {
                View view = getLayoutInflater().inflate(R.layout.view_order_goods, goodsLayout, false);
                TextView goodsName = (TextView) view.findViewById(R.id.goods_name_tv);
                goodsName.setText(goodsBean.getGoodsName());
                TextView goodsCount = (TextView) view.findViewById(R.id.goods_number_tv);
                goodsCount.setText(goodsBean.getQuantity());
                TextView goodsSku = (TextView) view.findViewById(R.id.goods_sku_tv);
                goodsSku.setText(goodsBean.getSpec());
                goodsLayout.addView(view);
            }
        }
    }


    /**
     * Puts the shop, buyer and rider markers on the map. The shop and buyer coordinates must be
     * non-null "longitude,latitude" strings with both parts numeric; otherwise a parse exception
     * or an index exception is thrown.
     */
    private void initMarker(@NonNull OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // shop Marker
        if (mShopMarker == null) {
            // Only a load is started here. The marker itself is added later, in the Glide
            // callback, so mShopMarker stays null until the image arrives, and a call made before
            // then starts another load.
            String[] shopLlStrs = logisticsInfo.getShopCoordinate().split(",");
            LatLng shopLl = new LatLng(Double.parseDouble(shopLlStrs[1]), Double.parseDouble(shopLlStrs[0]));
            addShopViewMarker(logisticsInfo.getShopLogo(), shopLl);
        }


        // buyer Marker
        if (mBuyerMarker == null) {
            // The buyer marker uses a fixed drawable and is added right away.
            String[] buyerLlStrs = logisticsInfo.getRevCoordinate().split(",");
            LatLng buyerLl = new LatLng(Double.parseDouble(buyerLlStrs[1]), Double.parseDouble(buyerLlStrs[0]));
            mBuyerMarker = aMap.addMarker(generateMarkOptions(buyerLl, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false));
        }

        // Psy Marker
        if (ContactUitls.baseLocation != null) {
            // The rider marker is only placed when a current location exists. Its label uses the
            // distance to target from the detail.
            LatLng psyLl = new LatLng(ContactUitls.baseLocation.getLatitude(), ContactUitls.baseLocation.getLongitude());
            addPsyMarker(psyLl, logisticsInfo.getToTargetDistance());
        }
    }

    /**
     * Builds the shop marker icon from a layout: the shop logo goes into the inflated view, and
     * the view is then turned into a bitmap for the marker.
     */
    private void addShopViewMarker(String shopUrl, final LatLng shopLl) {
        final View view = View.inflate(this, R.layout.view_marker, null);
        final RoundedImageView shoplogoIv = (RoundedImageView) view.findViewById(R.id.shoplogo_iv);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.list_default_img);
        options.error(R.drawable.list_default_img);
        // Loads the logo as a Bitmap so it can be put into the view before the view is drawn to a
        // bitmap.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(Tools.getPngUrl(shopUrl)).apply(options).into(new SimpleTarget<Bitmap>() {


            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                shoplogoIv.setImageBitmap(resource);
                // The marker is only added once the logo is set, so the icon captures the logo and
                // not the placeholder.
                mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, Tools.convertViewToBitmap(view), false));

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // With no logo (an empty URL or a failed download) the error image stands in, so
                // the shop still gets its marker.
                shoplogoIv.setImageDrawable(errorDrawable);
                mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, Tools.convertViewToBitmap(view), false));
            }

        });


    }

    /**
     * Makes a fixed, non-draggable marker from a bitmap. Passing true also sets an empty title and
     * snippet.
     */
    private MarkerOptions generateMarkOptions(LatLng latlng, Bitmap bmp, boolean isShowInfoWindow) {

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (isShowInfoWindow) {
            // Both are empty strings, so any text must be set on the returned options later.
            markerOption.title("").snippet("");
        }
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));

        return markerOption;
    }

    /**
     * Redraws the rider marker at psyLl with a distance label and moves the camera to it.
     * orderDetailBean and its logistics info must be set, because the label depends on the status.
     */
    private void addPsyMarker(LatLng psyLl, String distance) {

        // The old marker is removed first, because a new marker is added at the end on each call.
        if (mRunnerMarker != null) {
            mRunnerMarker.remove();
        }

        // The options and the frame list are built on the first call only. Later calls change only
        // the position and snippet.
        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();

            if (mRunnerIconList.size() == 0) {
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy1));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy2));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy3));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy4));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy5));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy6));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy7));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy8));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy9));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy10));
            }

            mRunnerMarkerOptions.draggable(false);
            mRunnerMarkerOptions.icons(mRunnerIconList);
            // Sets the frame-change period for cycling through the ten icons in the list.
            mRunnerMarkerOptions.period(1);
        }
        mRunnerMarkerOptions.position(psyLl);

        // With an empty distance the label reads "0m".
        String snippet = "";
        String distanceStr = "0";
        String unitName = "m";
        if (!TextUtils.isEmpty(distance)) {
            // The distance is read as metres. Above 1000 it is formatted by makeDistanceLimited
            // with "km". Otherwise it is cut down to a whole number of metres, so "850.7" becomes
            // "850m". A value that is not a number throws NumberFormatException.
            if (Double.parseDouble(distance) > 1000) {
                distanceStr = Tools.makeDistanceLimited(distance);
                unitName = "km";
            } else {
                distanceStr = String.valueOf((int) Double.parseDouble(distance));
                unitName = "m";
            }
        }

        // The label is "distance to shop" before pickup and "distance to user" while waiting to
        // send. For any other status the snippet stays empty.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {// 未取货
            snippet = "<font color='#999999'>" + "距离商家" + "</font><font color='#ff2422'>" + distanceStr + unitName + "</font>";
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            snippet = "<font color='#999999'>" + "距离用户" + "</font><font color='#ff2422'>" + distanceStr + unitName + "</font>";
        }
        mRunnerMarkerOptions.title("").snippet(snippet);

        // Opened right away so the distance label shows without a tap. The shared window comes
        // from the adapter set in initMapView.
        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);
        mRunnerMarker.showInfoWindow();

        // Each update moves the camera back onto the rider at zoom 14, so a map the user has
        // panned away jumps back on every refresh.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(psyLl, 14f));
    }

    /**
     * 获取刷新距离
     */
    private void getNewDistance() {
        // Only one polling chain is kept: a new call cancels the last one.
        if (getNewDistanceDisposable != null && !getNewDistanceDisposable.isDisposed()) {
            getNewDistanceDisposable.dispose();
        }

        // Without an order id, or before any location fix, no poll starts. Nothing retries later
        // unless something calls this again.
        if (logisticsId == null) return;

        if (ContactUitls.baseLocation == null) {
            return;
        }

        final HashMap<String, Object> params = new HashMap<>(10);
        // One map is reused by every repeat and retry. Only its "coordinate" entry is replaced,
        // inside defer.
        params.put("logisticsId", logisticsId);
        // The position sent last; the runner marker is drawn there.
        final LatLng[] psyLl = new LatLng[1];
        // Failed requests are retried 5 seconds after each error, with no limit. After each
        // successful response, repeatWhen polls again 30 seconds later. defer reads the position
        // anew for each of them, so the distance and the marker follow the rider.
        Disposable d = Observable.defer(new Callable<ObservableSource<GeneralResultBean<OrderDetailDistance>>>() {
            @Override
            public ObservableSource<GeneralResultBean<OrderDetailDistance>> call() throws Exception {
                // 当前位置; while there is none, the last one is sent again.
                AMapLocation location = ContactUitls.baseLocation;
                if (location != null) {
                    final double lat = location.getLatitude();
                    final double lon = location.getLongitude();
                    psyLl[0] = new LatLng(lat, lon);
                    String coordinate = String.valueOf(lon).concat(",").concat(String.valueOf(lat));
                    params.put("coordinate", coordinate);
                }
                // The read endpoint's "detailDistance" method, called with the order id and the
                // coordinate sent last.
                return Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(), "dispatchdelivery", "detailDistance", params, OrderDetailDistance.class));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.delay(5, TimeUnit.SECONDS);
            }
        }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull Observable<Object> objectObservable) throws Exception {
                return objectObservable.delay(30, TimeUnit.SECONDS);
            }
        }).subscribe(new Consumer<GeneralResultBean<OrderDetailDistance>>() {
            @Override
            public void accept(GeneralResultBean<OrderDetailDistance> resultBean) throws Exception {
                // A result code of "0" with a body redraws the marker and the distance. Any other
                // code shows the server text, once for each failed poll.
                if ("0".equals(resultBean.getResultcode())) {
                    if (resultBean.getResult() != null) {
                        refreshDistance(psyLl[0], resultBean.getResult());
                    }
                } else {
                    toast(resultBean.getResultdesc());
                }
            }
        }, new Consumer<Throwable>() {
            // retryWhen turns every upstream error into a retry, so nothing needs doing here.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

        // Kept both in its own field, so the next call can cancel it, and in disposables, so
        // onDestroy stops it.
        getNewDistanceDisposable = d;
        disposables.add(d);

    }

    /**
     * Applies one poll result using the status from the last loaded detail. Any status other than
     * waiting for pickup or for sending changes nothing.
     */
    private void refreshDistance(@NonNull LatLng latLng, @NonNull OrderDetailDistance distanceBean) {

        // Before pickup, only the marker label changes. It uses the response's distance field.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {// 未取货
            addPsyMarker(latLng, distanceBean.getDistance());
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            // While waiting to send, distanceTv also gets the text "离你…Km": the first two
            // characters are grey and the rest red. setLogisticsInfo hid the view for this status,
            // and this method does not show it again.
            String distance = Tools.makeDistanceLimited(distanceBean.getToTargetDistance());
            String dFormat = "离你%sKm";
            String d = String.format(dFormat, distance);
            SpannableString dSpan = new SpannableString(d);
            dSpan.setSpan(new ForegroundColorSpan(color_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpan.setSpan(new ForegroundColorSpan(color_ff2422), 2, d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            distanceTv.setText(dSpan);

            // After pickup the label uses the distance to target.
            addPsyMarker(latLng, distanceBean.getToTargetDistance());
        }
    }

    /**
     * 到店
     *
     * @param logisticsInfo 配送信息
     */
    private void onArriveShop(@NonNull final OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // Tells the write endpoint that the rider reached the shop, sending only the order id. On
        // success the detail is loaded again, so the handover time and the "picked up" button
        // appear.
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", logisticsInfo.getLogisticsId());

        Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(), "dispatchdelivery", "changeLogisticsStatus", params, Object.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
                disposables.add(d);
            }

            @Override
            public void onNext(GeneralResultBean resultBean) {
                // setResult(RESULT_OK) tells the screen that opened this one that the order
                // changed.
                if ("0".equals(resultBean.getResultcode())) {
                    setResult(RESULT_OK);
                    getData(logisticsInfo.getLogisticsId());
                } else {
                    toast(resultBean.getResultdesc());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                if (e instanceof IOException) {
                    toast(R.string.bad_network);
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });

    }

    /**
     * 点击已取货
     *
     * @param logisticsInfo 配送信息
     */
    public void onPickGoodsClick(final OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // Asks for confirmation first. Confirming sends the next status step through onOrderFlow.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setTitle(getString(R.string.get_goods_warning));
        dialog.addSheetItem("确认已取货", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(logisticsInfo, false, null);
            }
        });
        dialog.show();
    }

    /**
     * 点击已送达
     *
     * @param logisticsInfo 配送信息
     */
    public void onSendFinishClick(final OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // Same confirmation flow as pickup. Once onOrderFlow succeeds for a waiting-to-send order,
        // the screen closes.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setTitle(getString(R.string.send_goods_warning)).addSheetItem("确认已送达", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(logisticsInfo, false, null);
            }
        }).show();
    }

    /**
     * 点击拨打电话
     *
     * @param type 商家、用户
     * @param tels 电话，多个以逗号隔开
     */
    public void onCallClick(int type, final String tels) {
        // Type 1 uses the shop wording for the empty message and the dialog title. Any other type
        // uses the user wording.
        if (TextUtils.isEmpty(tels)) {
            ToastUtils.getInstance(this).showMessage(type == 1 ? "商家未配置客服电话" : "用户未设置联系方式");
        } else {
            ActionSheetDialog dialog = new ActionSheetDialog(this);
            dialog.setTitle(getString(type == 1 ? R.string.chose_shop_service_phone : R.string.call_user), R.color.color_999999);
            // Each comma-separated number becomes one sheet item that dials it. For "123,456" the
            // sheet shows two entries.
            String[] telArrs = tels.split(",");
            for (final String tel : telArrs) {
                dialog.addSheetItem(tel, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Tools.callPhone(OrderDetailAct.this, tel);
                    }
                });
            }
            dialog.show();
        }

    }

    /**
     * 点击上报异常
     *
     * @param logisticsInfo 配送信息
     */
    public void onErrorClick(OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // 获取错误列表
        getErrorList(logisticsInfo);
    }

    /**
     * 配送节点调度
     *
     * @param logisticsInfo  配送实体
     * @param isErrorReport  是否异常上报
     * @param errorDesReport 异常上报理由
     */
    private void onOrderFlow(final OrderDetailBean.LogisticsInfoBean logisticsInfo, boolean isErrorReport, String errorDesReport) {
        // Posts to "logistics"/"logisticsOpe" on the write endpoint. Either it moves the order one
        // step on, or it files an error report with the chosen reason.
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", logisticsInfo.getLogisticsId());
        int opeType;
        if (!isErrorReport) {
            // The next operation is the current status code plus one: a status of "n" sends n+1.
            // The status must be a numeric string, or Integer.valueOf throws.
            opeType = Integer.valueOf(logisticsInfo.getLogisticsStatus()) + 1;
        } else {
            opeType = ContactUitls.OPETYPE_ERROR_REPORT;
            params.put("description", errorDesReport);
        }
        params.put("opeType", opeType);
        // The rider's position is sent as "longitude,latitude" when a fix exists, and left out
        // otherwise.
        if (ContactUitls.baseLocation != null) {
            String point = String.valueOf(ContactUitls.baseLocation.getLongitude()).concat(",").concat(String.valueOf(ContactUitls.baseLocation.getLatitude()));
            params.put("point", point);
        }
        Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(), "logistics", "logisticsOpe", params, Object.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
                disposables.add(d);
            }

            @Override
            public void onNext(GeneralResultBean resultBean) {
                // The branches below read logisticsInfo as it was when the button was tapped, that
                // is, the status before this change.
                if ("0".equals(resultBean.getResultcode())) {
                    setResult(RESULT_OK);
                    // After an error report the order is handed back, so the screen closes.
                    if (isErrorReport) {
                        finish();
                    } else {
                        // After pickup the detail is loaded again to show the delivery step. After
                        // delivery there is nothing left to do, so the screen closes.
                        if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
                            getData(logisticsInfo.getLogisticsId());
                        } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                            finish();
                        }
                    }
                } else {
                    toast(resultBean.getResultdesc());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                if (e instanceof IOException) {
                    toast(R.string.bad_network);
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 获取错误列表
     *
     * @param logisticsInfo 配送信息
     */
    private void getErrorList(final OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        // Loading is shown before subscribing. Both the result and error consumers hide it,
        // because no completion callback is registered.
        showLoading();
        HashMap<String, Object> params = new HashMap<>(10);
        // The reasons offered depend on the area code held in ContactUitls.
        params.put("areaCode", ContactUitls.AREACODE);
        Disposable d = Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(), "dispatchdelivery", "queryErrorList", params, ErrorListBean.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResultBean>() {
            @Override
            public void accept(GeneralResultBean resultBean) throws Exception {
                hideLoading();
                if ("0".equals(resultBean.getResultcode())) {
                    // The result is cast to ErrorListBean, the class this request was built for.
                    showErrorActionSheet(logisticsInfo, (ErrorListBean) resultBean.getResult());

                } else {
                    toast(resultBean.getResultdesc());


                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
                if (throwable instanceof IOException) {
                    toast(R.string.bad_network);
                }
            }
        });
        disposables.add(d);
    }

    /**
     * 显示错误上报的弹窗
     *
     * @param logisticsInfo 配送信息
     * @param error         错误报上报列表
     */
    private void showErrorActionSheet(final OrderDetailBean.LogisticsInfoBean logisticsInfo, ErrorListBean error) {
        // A null result or an empty list shows nothing, not even a message.
        if (error != null) {
            List<String> list = error.getList();
            if (list != null && list.size() > 0) {
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.setTitle(getString(R.string.error_report_title), R.color.color_999999);
                for (final String s : list) {
                    dialog.addSheetItem(s, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The chosen reason text is sent as the report's description.
                            onOrderFlow(logisticsInfo, true, s);
                        }
                    });
                }
                dialog.show();
            }
        }
    }
}
