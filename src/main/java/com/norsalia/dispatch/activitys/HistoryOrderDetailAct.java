/*
 * Shows the details of one finished delivery order whose logisticsId arrives in the intent extras.
 * doBusiness reads the id and calls getOrderDetail, which runs a GeneralOnSubscribe request for
 * queryHistoryOrderDetail on the io scheduler and delivers the result on the main thread. On a "0"
 * result code, setDetail writes the times, distance, dispatch type, addresses and time-out status
 * into the bound views. It then hands the nested order info to setOrderInfo, which adds one
 * inflated row per goods item. The subscription is kept in a CompositeDisposable that onDestroy
 * clears, which disposes a request that is still pending.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.HistoryOrderDetailResult;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.zt.lib.api.HostApiUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class HistoryOrderDetailAct extends BaseActivity {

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
    @BindView(R.id.select_time)
    TextView selectTime;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.dispatch_type)
    TextView dispatchType;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.get_tv)
    TextView getTv;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.user_home)
    TextView userHome;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.use_time)
    TextView useTime;
    @BindView(R.id.more_time)
    TextView moreTime;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.remarks_tv)
    TextView remarksTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.logistic_number_tv)
    TextView logisticNumberTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;

    /**
     * Holds the detail request's subscription so that onDestroy can dispose it; clear disposes
     * everything added and leaves the container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order_detail;
    }

    @Override
    public void initView(View view) {
        // Only backIv gets a click listener; backTv shows its text but does not reach widgetClick.
        backIv.setOnClickListener(this);
        backTv.setVisibility(View.VISIBLE);
        backTv.setText("返回");
        titleTv.setText(R.string.order_detail);
        // INVISIBLE hides the arrow but keeps its space, so the header layout does not shift.
        arrowIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void doBusiness(Context mContext) {
        Bundle extras = getIntent().getExtras();
        // Without extras no request is made and the views keep their layout contents; with extras
        // but no logisticsId key, the request is still sent, with a null logisticsId.
        if (extras != null) {
            String logisticsId = extras.getString("logisticsId");
            getOrderDetail(logisticsId);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.back_iv:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        // No Handler is used on this screen; results come through the Rx observer instead.
        return null;
    }

    private void getOrderDetail(String logisticsId) {
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("logisticsId", logisticsId);
        Observable<GeneralResultBean<HistoryOrderDetailResult>> orderDetail =
                Observable.create(new GeneralOnSubscribe<HistoryOrderDetailResult>(HostApiUtil.getInstance().getReadInterfaceUrl(), "historyOrder",
                "queryHistoryOrderDetail", params, HistoryOrderDetailResult.class));
        // subscribeOn runs the request on an io thread; observeOn moves onNext, onError and
        // onComplete to the main thread so that they can update views and show toasts.
        orderDetail.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<HistoryOrderDetailResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Shows loading as soon as the subscription starts; onError or onComplete
                        // hides it again.
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<HistoryOrderDetailResult> resultBean) {
                        // A "0" code with a null result updates nothing and shows no toast; any
                        // other code toasts the server's resultdesc.
                        if ("0".equals(resultBean.getResultcode())) {
                            if (resultBean.getResult() != null) {
                                setDetail(resultBean.getResult());
                            }
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // Only an IOException gets the network toast; any other error just hides
                        // the loading view.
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

    private void setDetail(@android.support.annotation.NonNull HistoryOrderDetailResult detail) {
        selectTime.setText(String.format("完成时间 %s", detail.getCompleteTime()));
        // Distance example: if getBigDecimal yields 1.5, the multiply by 1000 gives 1500.0, and
        // String.valueOf hands "1500.0" to Tools.makeDistanceLimited before the km suffix is
        // added.
        BigDecimal distanceBD = MoneyUtils.getBigDecimal(detail.getDisDistance());
        String distance = Tools.makeDistanceLimited(String.valueOf(distanceBD.doubleValue() * 1000));
        distanceTv.setText(String.format("配送距离：%skm", distance));
        // Matches against the three DispatchType entries; any other value, including null, leaves
        // dispatchType with its existing text.
        if (DispatchType.TYPE_GRAB.getType().equals(detail.getDispatchType())) {
            dispatchType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(detail.getDispatchType())) {
            dispatchType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(detail.getDispatchType())) {
            dispatchType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }
        shopName.setText(detail.getSendName());
        shopAddress.setText(detail.getSendAddress());
        userHome.setText(detail.getRevLbsAddress());
        userAddress.setText(detail.getRevAddress());
        String useTimeFormat = "用时%s分钟";
        // getUseTime is formatted through %s, so a null value prints as "null".
        useTime.setText(String.format(useTimeFormat, detail.getUseTime()));
        String timeOut = detail.getIsTimeOut();
        // Values other than "1" and "0", or none, leave moreTime with its layout text and colour.
        if ("1".equals(timeOut)) {
            moreTime.setText("超时");
            moreTime.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
        } else if ("0".equals(timeOut)) {
            moreTime.setText("未超时");
            moreTime.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
        // Without order info, the order number, logistics number, remarks and goods rows keep
        // their layout contents.
        if (detail.getOrderInfo() != null) {
            setOrderInfo(detail.getOrderInfo());
        }

    }

    /**
     * Goods rows are appended to goodsLayout, which is never cleared here, so a second call would
     * add the rows again.
     */
    private void setOrderInfo(@NonNull OrderInfoBean orderInfo) {
        orderNumberTv.setText(orderInfo.getOrderCode());
        logisticNumberTv.setText(orderInfo.getLogisticsCode());
        remarksTv.setText(orderInfo.getBuyerRemark());

        List<GoodsBean> goods = orderInfo.getGoods();
        if (goods != null) {
            for (GoodsBean goodsBean : goods) {
                // Inflating with the parent but with attachToRoot false applies goodsLayout's
                // layout params to the row without adding it; addView below attaches it.
                View view = getLayoutInflater().inflate(R.layout.view_order_goods, goodsLayout, false);
                TextView goodsName = view.findViewById(R.id.goods_name_tv);
                goodsName.setText(goodsBean.getGoodsName());
                TextView goodsCount = view.findViewById(R.id.goods_number_tv);
                goodsCount.setText(goodsBean.getQuantity());
                TextView goodsSku = view.findViewById(R.id.goods_sku_tv);
                goodsSku.setText(goodsBean.getSpec());
                goodsLayout.addView(view);
            }
        }
    }

}
