/*
 * Lets a user bind a phone number by hand: enter the number, request an SMS code, enter the code
 * and submit. One TextWatcher is shared by both inputs and enables the bind button only while the
 * phone field has exactly 11 characters and the code field has at least 4. Clicks go through
 * onClick to requestSmsCode, bindPhone or finish. A successful code request starts a 60-second
 * countdown that disables the code button and relabels it every second. initViews must run in
 * onCreate first, because every handler uses the view fields it fills.
 */
package cn.lanlelin.bind_phone.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;

import app.account.api.AccountApi;
import app.boxapi.BoxApi;
import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.ToastUtils;

public class BindPhoneManualActivity extends BaseActivity {

    /**
     * Null whenever no countdown is running; startCountDown and cancelCountDown keep at most one
     * timer alive.
     */
    private CountDownTimer countDownTimer;
    private EditText phoneInput;
    private TextView codeButton;
    private EditText codeInput;
    private TextView bindButton;

    /**
     * Re-checks both fields on every edit to either one. It runs only after a change, so before
     * any typing the bind button keeps the enabled state the layout gave it.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length must be exactly 11, so a 10- or 12-character entry leaves the button
            // disabled.
            boolean hasValidPhone = !TextUtils.isEmpty(phoneInput.getText())
                    && phoneInput.getText().length() == 11;
            // Any code of 4 or more characters passes; there is no upper bound here.
            boolean hasValidCode = !TextUtils.isEmpty(codeInput.getText())
                    && codeInput.getText().length() >= 4;
            bindButton.setEnabled(hasValidPhone && hasValidCode);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(true);
        setContentView(R.layout.activity_bind_manual);
        initViews();
    }

    @Override
    public void onDestroy() {
        phoneInput.removeTextChangedListener(inputWatcher);
        codeInput.removeTextChangedListener(inputWatcher);
        // Cancelling here stops onTick and onFinish from writing to the code button after the
        // activity is destroyed.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation_one_key:
                finish();
                break;
            case R.id.tv_get_code:
                requestSmsCode();
                break;
            case R.id.tv_operation_bind:
                bindPhone();
                break;
            // Ids not matched above, including the back arrow registered in initViews, go to the
            // base class handler.
            default:
                super.onClick(v);
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initViews() {
        phoneInput = findViewById(R.id.et_phone);
        codeButton = findViewById(R.id.tv_get_code);
        codeInput = findViewById(R.id.et_code);
        bindButton = findViewById(R.id.tv_operation_bind);
        findViewById(R.id.iv_back).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        findViewById(R.id.tv_operation_one_key).setOnClickListener(this);

        // The watcher is attached only after all four views are looked up, because it reads
        // phoneInput, codeInput and bindButton.
        phoneInput.addTextChangedListener(inputWatcher);
        codeInput.addTextChangedListener(inputWatcher);
    }

    private void requestSmsCode() {
        // The watcher does not gate the code button, so the same 11-character rule is checked
        // again here. Each failure shows its own toast and sends nothing.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.showErrorToast(AppContext.getString(R.string.bind_phone_manual_phone_input));
            return;
        }

        if (phoneInput.getText().length() != 11) {
            ToastUtils.showErrorToast(AppContext.getString(R.string.bind_phone_format_error));
            return;
        }

        String phoneNumber = phoneInput.getText().toString();

        AccountApi.sendSmsCode(mActivity,
                phoneNumber,new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // A null response counts as no success: no toast, no countdown, and the
                        // code button stays enabled.
                        if (response == null) return;
                        ToastUtils.showSuccessToast(AppContext.getString(R.string.bind_phone_get_sms_code_success));
                        startCountDown();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
    }

    /**
     * Nothing is validated here; this relies on the bind button being enabled only while the
     * watcher's length rules hold.
     */
    private void bindPhone() {
        String phoneNumber = phoneInput.getText().toString();
        String smsCode = codeInput.getText().toString();

        AccountApi.bindPhone(mActivity,
                phoneNumber,smsCode,new ResponseListener() {

                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) return;
                        // Uses the application context rather than this activity, which finishes
                        // on the next line.
                        BoxApi.getUserInfo(AppContext.getContext());
                        finish();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
    }

    private void startCountDown() {
        // A second successful request restarts the countdown instead of running two timers that
        // both write the button text.
        cancelCountDown();
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String countText = AppContext.getFormattedString(R.string.bind_phone_manual_get_code_countdown,
                        millisUntilFinished / 1000);
                codeButton.setText(countText);
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText(R.string.bind_phone_manual_get_code);
            }
        }.start();

        // Stays disabled until onFinish runs after the full 60 seconds.
        codeButton.setEnabled(false);
    }
}
