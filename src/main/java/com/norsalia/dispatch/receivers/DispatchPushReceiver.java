/*
 * Reacts to push broadcasts, but only the notification-received action does any work. It parses
 * the JSON extra into a PushBean, and when the type is "5" it starts PlayMusicService with the
 * bean's relId as an int extra. The registration, message and opened actions are matched but
 * ignored.
 */
package com.norsalia.dispatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.services.PlayMusicService;
import com.norsalia.dispatch.tools.AdapterSdkUtil;

public class DispatchPushReceiver extends BroadcastReceiver{

    // 保存自定义通知消息的类型
    private static final String TYPE_DISPATCH = "5";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 自定义通知消息
            String messageJson = bundle.getString("cn.jpush.android.EXTRA");
            // The result is null-checked before use.
            PushBean pushBean = JSON.parseObject(messageJson, PushBean.class);

            if (pushBean != null && TYPE_DISPATCH.equals(pushBean.getType())) {
                Intent serviceIntent = new Intent(context, PlayMusicService.class);
                // -1 stands in when relId is missing or not a number, e.g. "12a" or null makes
                // Integer.valueOf throw. PlayMusicService queues only ids above zero, so the
                // service is still started but plays nothing.
                int relId = -1;
                try{
                    relId = Integer.valueOf(pushBean.getRelId());
                }catch (NumberFormatException e){
                }
                serviceIntent.putExtra("relId", relId);
                AdapterSdkUtil.starService(context, serviceIntent);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

        }
    }
}
