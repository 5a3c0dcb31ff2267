/*
 * Loads the new-user guide list from the server and shows it in a vertical list, inside an error
 * layout that can show the list, an empty view or an error view. getData shows a loading indicator
 * and sends the request through OkHttpUtils. The callback never touches views: it parses the reply
 * and posts a message to mHandler, which hides the indicator and updates the screen. The error
 * layout's button calls getData again, so a failed load can be retried. Both back controls finish
 * the screen.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.NewGuideAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.NewGuideBean;
import com.norsalia.dispatch.beans.NewGuideResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewGuideAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Replaced, not merged, with the list from each successful reply.
     */
    private List<NewGuideBean> guideBeans = new ArrayList<>();

    private NewGuideAdapter newGuideAdapter;
    /**
     * Message codes passed from the network callback to mHandler; each load ends in one of them.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    /**
     * Created while the activity is constructed, so it uses that thread's looper and handleMessage
     * runs there, where the views are changed.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    hideLoading();
                    NewGuideResultBean resultBean = (NewGuideResultBean) msg.obj;
                    // Only result code "0" counts as data; any other code hides the loading
                    // indicator and leaves the error layout as it was.
                    if ("0".equals(resultBean.getResultcode())) {
                        guideBeans = resultBean.getResult().getList();
                        if (guideBeans != null && guideBeans.size() > 0){
                            errorLayout.showSuccess();
                            // The adapter is created and attached only once, with the first
                            // non-empty list.
                            if (newGuideAdapter == null){
                                newGuideAdapter = new NewGuideAdapter(mContext, guideBeans);
                                recyclerView.setAdapter(newGuideAdapter);
                            }
                        }else{
                            errorLayout.showEmpty();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_new_guide;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.new_user);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // contentLl is handed to the error layout, and its button restarts getData as the retry
        // path.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list's own size does not depend on its adapter's contents, so RecyclerView can skip
        // a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        // Adds a divider between vertical items in color_f2f2f2, sized by Tools.dip2px for 1.0.
        recyclerView.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 1.0F)));

    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load starts here; later loads come only from the error layout's button.
        getData();
    }

    /**
     * Posts an empty parameter map to the read-interface URL with readqsmessage and
     * queryNewBieguide. A network failure, a non-2xx status, a read or JSON error, and a parsed
     * reply each post one message to mHandler. That message hides the loading indicator shown
     * below.
     */
    private void getData() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readqsmessage","queryNewBieguide", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No views are touched in the callback; the failure is handed to mHandler.
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // isSuccessful means a status from 200 to 299; any other status closes the
                    // response without reading the body.
                    if (response.isSuccessful()){
                        // string() reads the whole body and closes it, so this path needs no
                        // explicit close.
                        String str = response.body().string();
                        NewGuideResultBean resultBean = JSON.parseObject(str,NewGuideResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = resultBean != null ? GET_DATA_SUCCESS : GET_DATA_FAIL;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    }else{
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored from saved state, BaseActivity sets no layout and restarts at the splash, so
        // there are no views to bind.
        if (savedInstanceState == null) {
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        // mHandler is the one handler given to the base class.
        return new Handler[]{mHandler};
    }
}
