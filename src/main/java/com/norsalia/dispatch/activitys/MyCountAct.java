/*
 * Shows the statistics screen. It sets the title and back labels and makes both back controls
 * close the screen through widgetClick. It then places a MyCountFragment into the container with
 * id fragment.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.fragments.MyCountFragment;

/**
 * 我的统计
 *
 */
public class MyCountAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;


    /**
     * Created on the first doBusiness call and kept, so a later call on the same instance puts the
     * same fragment back instead of a new one.
     */
    MyCountFragment myCountFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_count;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {

        titleTv.setText(R.string.statistics);
        // The activity is the listener for both back controls; their clicks arrive in widgetClick.
        backIv.setOnClickListener(this);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);

        if(myCountFragment==null){
            myCountFragment = new MyCountFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss still runs after the activity's state is saved, where commit
        // would throw; the change can then be missing if that saved state is restored.
        fragmentTransaction.replace(R.id.fragment, myCountFragment).commitAllowingStateLoss();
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
    protected Handler[] getHandlers() {
        // No handlers are returned for this screen.
        return null;
    }
}
