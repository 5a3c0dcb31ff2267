/*
 * startDownload enqueues an OkHttp call whose callback streams the body to a file on a worker
 * thread. The callback posts progress, success or failure messages to mHandler on the main looper.
 * mHandler updates the bar and text, and on success passes the file to installApk. The current
 * call is kept in a field so the cancel button can stop it, and a cancelled call posts no failure.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK with a progress bar, then hands it to the system installer.
 * Only the cancel button closes it; cancelling stops the download and calls the listener.
 */
public class UpdateDialog extends Dialog {
    /**
     * Values of Message.what for mHandler; arg1 carries the percentage and obj the downloaded
     * File.
     */
    private static final int DOWNLOAD_PROGRESS = 1;
    private static final int DOWNLOAD_SUCCESS = 2;
    private static final int DOWNLOAD_FAIL = 3;

    private ProgressBar updatePb;
    private TextView progressTv;
    private CancelBtnClickListener cancelBtnClickListener;
    /**
     * Replaced on each startDownload, so cancel stops only the latest download.
     */
    private Call call;

    public UpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.view_update_dialog);
        updatePb = (ProgressBar) findViewById(R.id.update_pb);
        progressTv = (TextView) findViewById(R.id.update_progress_tv);
        findViewById(R.id.update_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call is null when no download has started. Cancelling first means the callback
                // sees isCanceled and stays silent.
                if (call != null) {
                    call.cancel();
                }
                dismiss();
                if (cancelBtnClickListener != null) {
                    cancelBtnClickListener.cancelClick();
                }
            }
        });
        // Back key and outside taps are ignored, so this button is the only way to close the
        // dialog and the only path that calls the listener.
        setCancelable(false);
    }

    public void setCancelBtnClickListener(CancelBtnClickListener cancelBtnClickListener) {
        this.cancelBtnClickListener = cancelBtnClickListener;
    }

    /**
     * Saves the file under ContactUitls.FILES_DIR with the name the URL ends with. The request
     * runs on an OkHttp worker thread; progress and the result come back through mHandler.
     */
    public void startDownload(String apkUrl) {
        // The query is not part of the path, so a URL ending "/app.apk?v=2" saves as "app.apk".
        final File apkFile = new File(ContactUitls.FILES_DIR, Uri.parse(apkUrl).getLastPathSegment());
        updatePb.setProgress(0);
        progressTv.setText("0%");
        call = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelling makes OkHttp report a failure; the isCanceled check keeps that from
                // showing the network toast.
                if (!call.isCanceled()) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is closed right away, which releases its connection, and
                // reported as a failure.
                if (!response.isSuccessful()) {
                    response.close();
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    apkFile.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; then no progress is
                    // posted until the success message sets 100%.
                    long total = response.body().contentLength();
                    is = response.body().byteStream();
                    fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    int progress = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Only a changed percentage is posted.
                        if (total > 0 && sum * 100 / total != progress) {
                            // With total 2,000,000 bytes, the first 8192-byte chunk gives 819200 /
                            // 2000000 = 0, and 20,000 bytes give 1, so roughly 100 messages are
                            // posted rather than one per chunk.
                            progress = (int) (sum * 100 / total);
                            mHandler.obtainMessage(DOWNLOAD_PROGRESS, progress, 0).sendToTarget();
                        }
                    }
                    fos.flush();
                    mHandler.obtainMessage(DOWNLOAD_SUCCESS, apkFile).sendToTarget();
                } catch (IOException e) {
                    // Cancelling mid-read throws here; only a failure that was not a cancel shows
                    // the toast.
                    if (!call.isCanceled()) {
                        mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
    }

    /**
     * Bound to the main looper, so handleMessage may touch the views whichever thread sent the
     * message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_PROGRESS:
                    updatePb.setProgress(msg.arg1);
                    progressTv.setText(msg.arg1 + "%");
                    break;
                case DOWNLOAD_SUCCESS:
                    // Set outright because a download of unknown length posts no progress
                    // messages.
                    updatePb.setProgress(100);
                    progressTv.setText("100%");
                    installApk((File) msg.obj);
                    break;
                case DOWNLOAD_FAIL:
                    // The dialog stays open after a failure; the user leaves it with the cancel
                    // button.
                    ToastUtils.getInstance(getContext()).showMessage(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Opens the downloaded file with the platform's package installer.
     */
    private void installApk(File apkFile) {
        // The blank policy replaces the VM-wide one, so its effect lasts for the whole process,
        // not just this intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A file:// Uri would otherwise be refused when it leaves the app on API 24+.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Lets the start work even when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Called after the download is cancelled and the dialog dismissed.
     */
    public interface CancelBtnClickListener {
        void cancelClick();
    }
}
