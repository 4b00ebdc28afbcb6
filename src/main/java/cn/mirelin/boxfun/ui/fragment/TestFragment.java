/*
 * A test page whose four buttons open other screens: a test activity, a data activity, a tab
 * activity and a web view on a fixed URL. onCreateView inflates fragment_test into rootView,
 * onActivityCreated binds the clicks to this fragment, and onClick picks the target by view id.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.AppTabActivity;
import cn.mirelin.boxfun.ui.activity.DatasActivity;
import cn.mirelin.boxfun.ui.activity.TestActivity;
import cn.mirelin.boxfun.ui.fragment.base.BaseFragment;
import cn.brivirix.web.WebViewActivity;

public class TestFragment extends BaseFragment{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
        loadContent();
    }

    public final void bindClickListeners() {
        findView(R.id.tv_hello_word).setOnClickListener(this);
        findView(R.id.btn_datas_activity).setOnClickListener(this);
        findView(R.id.btn_tabs_activity).setOnClickListener(this);
        findView(R.id.btn_web_activity).setOnClickListener(this);
    }

    // Nothing to load for this test page
    public final void loadContent() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs for every tap before the switch; ids not listed do nothing more here.
        switch (v.getId()){
            case R.id.tv_hello_word:
                TestActivity.start(context);
                break;
            case R.id.btn_datas_activity:
                DatasActivity.start(context);
                break;
            case R.id.btn_tabs_activity:
                AppTabActivity.start(context);
                break;
            case R.id.btn_web_activity:
                WebViewActivity.launch(context, "http://m.baidu.com/");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against a container; the view is stored in rootView before being returned.
        rootView = inflater.inflate(R.layout.fragment_test, null);
        return rootView;
    }
}
