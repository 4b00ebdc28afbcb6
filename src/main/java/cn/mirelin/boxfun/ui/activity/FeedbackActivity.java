/*
 * Collects a feedback message and optional images and sends them to the server. Typing in the
 * content field switches the commit view on or off. The image grid holds picked images followed by
 * an empty-string placeholder that serves as the add slot. Committing shows a loading dialog, then
 * either uploads the images and submits the feedback with the returned path, or submits the text
 * alone. imagePaths is shared by the grid, the picker result and the upload.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.adapter.FeedbackImageAdapter;

import ad.mediation.AdConfig;
import app.boxapi.BoxApi;
import app.common.AppStartupHelper;
import app.core.AppContext;
import app.device.GalleryIntent;
import app.device.UriUtil;
import app.image.BitmapUtils;
import app.net.callback.ResponseListener;
import app.ui.UiUtils;
import app.ui.dialog2.LoadingDialog;
import app.util2.StoragePaths;
import app.util2.ToastUtils;

import app.ui.base.adapter.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    public EditText contentEditText;
    public TextView commitView;
    public FeedbackImageAdapter imageAdapter;
    public boolean canCommit;
    /**
     * Picked image paths followed by the empty-string placeholder added in initRecyclerView; new
     * images are inserted before that placeholder.
     */
    public List<String> imagePaths;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);
        initViews();
    }

    public final void initViews() {
        contentEditText = findViewById(R.id.et_content);
        commitView = findViewById(R.id.tv_commit);

        initRecyclerView();
        findViewById(R.id.iv_back).setOnClickListener(this);

        contentEditText.addTextChangedListener(textWatcher);
        commitView.setOnClickListener(this);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is detached while the state is refreshed, so a text change made in
            // between cannot re-enter afterTextChanged, and is then reattached.
            contentEditText.removeTextChangedListener(textWatcher);
            // An empty field, including one cleared after a successful submit, disables the commit
            // view.
            canCommit = !TextUtils.isEmpty(s);
            refreshCommitState();
            contentEditText.addTextChangedListener(textWatcher);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_commit) {
            commit();
        }
    }

    /**
     * The loading dialog stays up across the upload and submit calls and is dismissed only by
     * their callbacks.
     */
    public final void commit() {
        LoadingDialog.showLoading(mActivity, false);
        // A size above 1 means at least one real image besides the placeholder. For example
        // ["a.jpg", ""] has size 2 and goes through upload, while [""] submits the text with a
        // null image path.
        if (imagePaths.size() > 1) {
            uploadImages();
        } else {
            submitFeedback(null);
        }
    }

    /**
     * On success this clears the field, shows the success toast and closes the screen; on error it
     * only hides the loading dialog, so the user can commit again.
     */
    public final void submitFeedback(String imagePath) {
        String content = contentEditText.getText().toString();
        BoxApi.addFeedback(mActivity, content, imagePath, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean errorBean) {
                LoadingDialog.dismissLoadingAsync();
            }

            @Override
            public void onSuccessResponse(Object result) {
                LoadingDialog.dismissLoadingAsync();
                contentEditText.setText(null);
                ToastUtils.showShortToast(AppContext.getString(R.string.feedback_commit_success));
                finish();
            }

        });
    }

    /**
     * Copies paths up to the first empty placeholder, so ["a.jpg", "b.jpg", ""] uploads two files.
     * The data field of the response is used as the image path string that is passed to
     * submitFeedback; a null result stops without submitting.
     */
    public final void uploadImages() {
        List<String> list = new ArrayList<>();
        for (String imagePath : imagePaths) {
            if ("".equals(imagePath)) {
                break;
            }
            list.add(imagePath);
        }
        //上传图片
        BoxApi.uploadImages(mActivity, 2, 1, list, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean errorBean) {
                LoadingDialog.dismissLoadingAsync();
            }

            @Override
            public void onSuccessResponse(Object result) {
                if (result == null) {
                    LoadingDialog.dismissLoadingAsync();
                    return;
                }
                AppResponseDto responseObj = (AppResponseDto) result;
                String path = (String) responseObj.data;
                submitFeedback(path);
            }
        });
    }

    public final void refreshCommitState() {
        commitView.setEnabled(canCommit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent is ignored. Request code 1003 is the one used by
        // launchImagePicker.
        if (data == null) {
            return;
        }
        if (requestCode == 1003) {
            String path = UriUtil.getPath(mActivity, data.getData());
            // The picked image is decoded with downsampling and saved again as a JPEG under a temp
            // path named from the current time; that copy, not the original, is added to the grid.
            String savePath = StoragePaths.getTempImagePath(System.currentTimeMillis());
            BitmapUtils.saveJpeg(BitmapUtils.decodeSampled(path), savePath);
            addImage(savePath);
        }
    }

    /**
     * Inserts before the placeholder so the add slot stays last: with ["a.jpg", ""] a new path
     * lands at index 1, giving ["a.jpg", "b.jpg", ""].
     */
    public final void addImage(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        int index = imagePaths.indexOf("");
        imagePaths.add(index, savePath);
        ensureImageAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppStartupHelper.clearMemory(this);
    }

    /**
     * 数据适配器
     */
    public final FeedbackImageAdapter ensureImageAdapter() {
        // Created once and then reused. Tapping an item's close view removes that item. Any other
        // tap opens the picker only when the tapped item is the empty placeholder, so taps on real
        // images do nothing.
        if (imageAdapter == null) {
            imageAdapter = new FeedbackImageAdapter();
            imageAdapter.getClickHelper().addClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, String item, int position) {
                    if (view.getId() == R.id.iv_close) {
                        imagePaths.remove(position);
                        ensureImageAdapter().notifyDataSetChanged();
                    } else {
                        if (TextUtils.isEmpty(item)) {
                            launchImagePicker();
                        }
                    }
                }
            });
        }
        return imageAdapter;
    }

    /* 创建适配器 */
    public final void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(ensureImageAdapter());
        // When image upload is disabled, the label and grid are made invisible rather than gone,
        // so they keep their layout space. The placeholder list is still set up, so commit sends
        // text only.
        if (!AdConfig.imageUploadEnabled) {
            ((TextView) findViewById(R.id.tv_image_label)).setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }

        // Starts with a single empty-string entry that acts as the add slot. Later changes to
        // imagePaths are followed by notifyDataSetChanged, not by another replaceItems.
        imagePaths = new ArrayList<>();
        imagePaths.add("");
        ensureImageAdapter().getDataSource().replaceItems(imagePaths);
    }

    /**
     * 打開选择相册
     */
    public final void launchImagePicker() {
        Intent intent = GalleryIntent.create();
        startActivityForResult(intent, 1003);
    }
}
