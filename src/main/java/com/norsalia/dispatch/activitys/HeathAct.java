/*
 * Loads a list of health picture paths from the read interface and shows them in a two-column grid
 * where tapping a picture opens a full preview. doBusiness starts the request. The callback sends
 * GET_INFO_SUCCESS with the parsed bean, or GET_INFO_FAIL, to mHandler. On result code "0" the
 * handler calls setInfo, which splits the comma-separated paths. setInfo fills two parallel lists,
 * one for the grid adapter and one for the preview, so a tapped position means the same picture in
 * both.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.PhotoGalleryAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.HeathResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.GridItemDecoration;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HeathAct extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_heath;
    }

    /**
     * Only the back arrow and the back label get click handlers here; the grid is set up later,
     * once data arrives.
     */
    @Override
    public void initView(View view) {
        titleTv.setText(R.string.heath);
        backTv.setText(R.string.me);

        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getInfo();
    }

    private void getInfo() {
        // The query sends an empty parameter map, so the result depends only on what the network
        // layer adds.
        Map<String, String> params = new HashMap<>();
        // Read interface, module "readDFeedback", method "queryHealthPic"; results reach the
        // screen only as messages to mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "readDFeedback", "queryHealthPic", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_INFO_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try {
                                String responseText = response.body().string();

                                // An empty body is reported as a failure before parsing, so the
                                // handler never receives a null bean from this path.
                                if (!TextUtils.isEmpty(responseText)) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = GET_INFO_SUCCESS;
                                    msg.obj = JSON.parseObject(responseText, HeathResultBean.class);
                                    msg.sendToTarget();
                                } else {
                                    mHandler.sendEmptyMessage(GET_INFO_FAIL);
                                }
                            } catch (IOException | JSONException e) {
                                // So does a body cut off part way, or one that is no JSON.
                                mHandler.sendEmptyMessage(GET_INFO_FAIL);
                            }
                        } else {
                            // A non-success status closes the response unread and counts as a
                            // failure.
                            response.close();
                            mHandler.sendEmptyMessage(GET_INFO_FAIL);
                        }
                    }
                });
    }

    /**
     * Picture paths in server order, used by the grid adapter.
     */
    private List<String> heathList = new ArrayList<>();
    /**
     * Preview entries kept at the same positions as heathList, so a grid position can index this
     * list directly.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * A null picture string leaves the grid with no adapter, so nothing is shown. A value "p1,p2"
     * becomes two paths and two preview entries, laid out two per row.
     */
    private void setInfo(HeathResultBean infoResult) {
        if (null != infoResult.getResult().getHealthPic()) {
            // Arrays.asList gives a fixed-size list backed by the split array, so this list cannot
            // be added to or removed from later.
            heathList = Arrays.asList(infoResult.getResult().getHealthPic().split(","));
            for (int i = 0; i < heathList.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(heathList.get(i));
                selectList.add(localMedia);
            }
            healthPicRv.setLayoutManager(new GridLayoutManager(this, 2));
            healthPicRv.addItemDecoration(new GridItemDecoration(this, 10, true));
            // Each cell is sized from 100 dp converted to pixels for the current screen density.
            PhotoGalleryAdapter photoGalleryAdapter = new PhotoGalleryAdapter(this, heathList, Tools.dip2px(this, 100f));
            photoGalleryAdapter.setListener(new PhotoGalleryAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    // The tap position is passed straight to the preview, which works only because
                    // selectList was filled in the same order as heathList.
                    PictureSelector.create(HeathAct.this).externalPicturePreview(position, selectList);
                }
            });
            healthPicRv.setAdapter(photoGalleryAdapter);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                this.finish();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.healthPicRv)
    RecyclerView healthPicRv;

    /**
     * Message codes that tie the network callback to the cases in handleMessage.
     */
    private static final int GET_INFO_SUCCESS = 0;
    private static final int GET_INFO_FAIL = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_INFO_SUCCESS:
                    hideLoading();
                    HeathResultBean infoResult = (HeathResultBean) msg.obj;
                    // Only result code "0" builds the grid; other codes show the server's
                    // description instead.
                    if ("0".equals(infoResult.getResultcode())) {
                        setInfo(infoResult);
                    } else {
                        toast(infoResult.getResultdesc());
                    }
                    break;
                case GET_INFO_FAIL:
                    // A failure only hides the loading indicator; no message is shown and the grid
                    // stays empty.
                    hideLoading();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
