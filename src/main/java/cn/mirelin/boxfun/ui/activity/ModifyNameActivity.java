/*
 * Lets the user edit their nickname. The old name arrives in the "key_old_name" extra and is put
 * into the input field. The title bar's right action sends the new text to the server, and the
 * screen closes on success.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.ToastUtils;
import app.boxapi.BoxApi;

/**
 * 修改昵称页面
 */
public class ModifyNameActivity extends BaseActivity {

    public EditText contentEditText;
    public String oldName;

    public static void start(Context context, String oldName) {
        Intent intent = new Intent(context, ModifyNameActivity.class);
        intent.putExtra("key_old_name", oldName);
        context.startActivity(intent);
    }

    /**
     * 读取传入的旧昵称
     */
    public final void readOldName() {
        // Null if the intent lacks the extra.
        oldName = getIntent().getStringExtra("key_old_name");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(true);
        setContentView(R.layout.activity_modify_name);

        // Must run before initTitleBar, which copies oldName into the input field.
        readOldName();
        initTitleBar();
    }

    /**
     * 初始化标题栏及输入框
     */
    public final void initTitleBar() {
        TitleNavigationbar titleBar = findViewById(R.id.view_title);
        titleBar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                submitName();
            }
        });

        contentEditText = findViewById(R.id.et_content);
        contentEditText.setText(oldName);
    }

    /**
     * 提交昵称修改
     */
    public final void submitName() {
        String newName = contentEditText.getText().toString();
        // Empty input isn't sent; the field's hint is shown as a toast instead.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShortToast(contentEditText.getHint().toString());
            return;
        }
        // On error the screen stays open, since onErrorResponse does nothing here.
        BoxApi.editUserInfo(mActivity, newName, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null response counts as no result: no toast, and the screen stays open.
                if (response == null) return;
                ToastUtils.showShortToast(AppContext.getString(R.string.personal_data_name_modify_success));
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean errorMsg) {
            }
        });
    }
}
