/*
 * Base screen that fills shared fields for subclasses in onCreate: a main-thread Handler, this
 * activity as both context and activity, and a tag taken from toString() and logged through
 * LogUtils.logRouter. onDestroy clears every pending Handler task, and permission results are
 * handed to PermissionHelper.
 */
package cn.lanlelin.adunion.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionHelper;
import app.util2.LogUtils;

public abstract class AdBaseActivity extends AppCompatActivity implements View.OnClickListener
{
    public Handler handler;
    public Context context;
    public Activity activity;
    public String tag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;
        activity = this;
        // Bound to the main looper so posted tasks can touch views; a subclass must call
        // super.onCreate before it uses handler, or the field is still null.
        handler = new Handler(Looper.getMainLooper());
        tag = toString();
        LogUtils.logRouter(tag);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Passing null drops all callbacks and messages, so delayed tasks posted by subclasses
        // never run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        PermissionHelper.onRequestResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View view)
    {

    }
}
