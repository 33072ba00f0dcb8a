/*
 * Runs a report screen. The user ticks one or more of seven reason toggles, then commits. onClick
 * keeps the ticked ids in selectedReasons and noReasonSelected, and commit checks the network and
 * that at least one reason is ticked. It then posts message 200, which calls submitReport. That
 * shows a loading dialog and starts a one-second TimeCount whose finish dismisses it. The
 * dismissal posts message 100, which swaps the reason views for a success panel with a close
 * button that ends the activity.
 */
package com.evlera.etone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.SelectTool;
import com.evlera.etone.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

public class ReportActivity extends Activity implements View.OnClickListener {
    @InjectView(R.id.iv_report_back)
    ImageView ivReportBack;
    @InjectView(R.id.tv_report_commit)
    TextView tvReportCommit;
    @InjectView(R.id.rl_report_reason)
    RelativeLayout rlReportReason;
    @InjectView(R.id.ll_report_reason)
    LinearLayout llReportReason;
    @InjectView(R.id.rl_report_success)
    RelativeLayout rlReportSuccess;
    @InjectView(R.id.iv_pianzi)
    SelectTool ivPianzi;
    @InjectView(R.id.iv_ad)
    SelectTool ivAd;
    @InjectView(R.id.iv_polity)
    SelectTool ivPolity;
    @InjectView(R.id.iv_rumor)
    SelectTool ivRumor;
    @InjectView(R.id.iv_pulp)
    SelectTool ivPulp;
    @InjectView(R.id.iv_molest)
    SelectTool ivMolest;
    @InjectView(R.id.iv_lawless)
    SelectTool ivLawless;
    @InjectView(R.id.tv_report_close)
    TextView tvReportClose;
    /**
     * Assigned in submitReport before the timer starts, and dismissed by TimeCount.onFinish.
     */
    private Dialog progressDialog;
    /**
     * Starts true and stays true while no reason is ticked. Commit refuses to proceed while it is
     * still true.
     */
    private Boolean noReasonSelected = true;
    /**
     * Holds the ids of ticked reason views, each at most once. It is kept in step with
     * noReasonSelected only through updateReason.
     */
    private final Set<Integer> selectedReasons = new HashSet<Integer>();

    /**
     * Flips membership of the id: remove returns false when the id is absent, and then it is
     * added. For example, tapping the ad toggle twice first adds its id (size 1, flag false), then
     * removes it (size 0, flag true).
     */
    private void updateReason(int id) {
        if (!selectedReasons.remove(id)) {
            selectedReasons.add(id);
        }
        noReasonSelected = selectedReasons.isEmpty();
    }

    /**
     * Message 200 starts submission and message 100 switches to the success state. Any other code
     * is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    rlReportReason.setVisibility(View.GONE);
                    llReportReason.setVisibility(View.GONE);
                    rlReportSuccess.setVisibility(View.VISIBLE);
                    // INVISIBLE hides commit so it can't be pressed again but keeps its space in
                    // the layout.
                    tvReportCommit.setVisibility(View.INVISIBLE);
                    tvReportClose.setVisibility(View.VISIBLE);
                    // Close gets its listener only here, so it does nothing before a report
                    // succeeds.
                    tvReportClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                    break;
                case 200:
                    submitReport();
                    break;
            }

        }
    };


    /**
     * The dismiss listener is attached after show and start. This is fine because the timer's
     * finish is delivered later on the main thread. Any dismissal of this dialog, not just the
     * timer's, leads to the success state.
     */
    public void submitReport() {
        progressDialog = LoadingDialog.createDialog(this, "正在提交...");
        progressDialog.show();
        // Total time is 1000 ms and the interval is 3000 ms, so the dialog is dismissed after
        // about one second.
        new TimeCount(1000, 3000).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.sendEmptyMessage(100);

            }
        });
    }

    /**
     * Inner, non-static class so onFinish can reach the activity's progressDialog.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Triggers the dismiss listener set in submitReport.
            progressDialog.dismiss();
        }

        @Override
        public void onTick(long l) {
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves all registered views, so the view id picks the action.
        switch (v.getId()) {
            case R.id.iv_report_back:
                finish();
                break;
            case R.id.tv_report_commit:
                // Network type "UNKNOWN" or "NO" counts as offline; any other value passes.
                if ("UNKNOWN".equals(NetWorkUtils.getNetworkType(getApplicationContext())) || "NO".equals(NetWorkUtils.getNetworkType(getApplicationContext()))) {
                    T.showToast(getApplicationContext(), "网络连接不可用，请稍后重试");
                    break;
                } else if (noReasonSelected) {
                    T.showToast(getApplicationContext(), "请选择举报原因");
                    break;
                }
                // Goes through the handler, so submitReport runs after this click handling
                // returns.
                handler.sendEmptyMessage(200);
                break;

            case R.id.iv_pianzi:
                // toggleSwitch flips the view's own look, and updateReason flips the set; both
                // change on each tap.
                ivPianzi.toggleSwitch();
                updateReason(v.getId());
                break;
            case R.id.iv_ad:
                ivAd.toggleSwitch();
                updateReason(v.getId());
                break;
            case R.id.iv_polity:
                ivPolity.toggleSwitch();
                updateReason(v.getId());
                break;
            case R.id.iv_rumor:
                ivRumor.toggleSwitch();
                updateReason(v.getId());
                break;
            case R.id.iv_pulp:
                ivPulp.toggleSwitch();
                updateReason(v.getId());
                break;
            case R.id.iv_molest:
                ivMolest.toggleSwitch();
                updateReason(v.getId());
                break;
            case R.id.iv_lawless:
                ivLawless.toggleSwitch();
                updateReason(v.getId());
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before inject, which looks the views up in it.
        setContentView(R.layout.aty_report);

        ButterKnife.inject(this);


        // Close is not registered here; it gets its own listener in the handler.
        ivReportBack.setOnClickListener(this);
        tvReportCommit.setOnClickListener(this);
        ivPianzi.setOnClickListener(this);
        ivAd.setOnClickListener(this);
        ivPolity.setOnClickListener(this);
        ivRumor.setOnClickListener(this);
        ivPulp.setOnClickListener(this);
        ivMolest.setOnClickListener(this);
        ivLawless.setOnClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so analytics sessions open and close with the foreground.
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
}
