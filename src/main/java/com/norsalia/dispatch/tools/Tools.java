package com.norsalia.dispatch.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsalia.dispatch.base.CommonApplication;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import io.reactivex.functions.Consumer;

/**
 * 常用工具方法
 */
public class Tools {

    /**
     * Clicks closer together than this are dropped by fastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    private static CountDownTimer countDownTimer;

    /**
     * 防止重复点击：true when the click may run. Only an allowed click restarts the interval.
     */
    public static boolean fastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    /**
     * Stops the running countdown, if any.
     */
    public static void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 申请动态权限. Like BaseFragment.requestPermissions: onGranted only when every permission is
     * granted.
     */
    public static void requestPermission(FragmentActivity activity, final PermissionListener permissionListener, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    permissionListener.onGranted();
                } else {
                    permissionListener.onDenied();
                }
            }
        });
    }

    /**
     * 设备号. Needs READ_PHONE_STATE; may be null where the platform no longer gives it out.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getIntColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 拨打电话: opens the dialer with the number filled in, so no CALL_PHONE permission is needed.
     */
    public static void callPhone(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    /**
     * 导航到目的地 with the AMap app. Without it the AMap download page opens in the browser.
     */
    public static void navigation(Context context, String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + CommonApplication.APP_NAME + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2"));
        intent.setPackage("com.autonavi.minimap");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ContactUitls.AMAP_GUIDE_DOWNLOAD));
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public static Spanned getHtmlStr(String html) {
        return Html.fromHtml(html);
    }

    /**
     * Metres to km, rounded half up to at most two decimals: "2500.0" gives "2.5", "1234" gives
     * "1.23". Null, empty or non-numeric input gives "0".
     */
    public static String makeDistanceLimited(String distance) {
        return toKm(distance).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Metres to km without rounding: "2534.7" gives "2.5347". Null, empty or non-numeric input
     * gives "0".
     */
    public static String makeDistance(String distance) {
        return toKm(distance).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal toKm(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return BigDecimal.ZERO;
        }
        return MoneyUtils.getBigDecimal(distance.trim()).movePointLeft(3);
    }

    /**
     * The logo url as Glide loads it; the server already hands out loadable image urls.
     */
    public static String getPngUrl(String url) {
        return url;
    }

    /**
     * Draws a view that is not attached to a window: it is measured at its wanted size and laid
     * out first.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
