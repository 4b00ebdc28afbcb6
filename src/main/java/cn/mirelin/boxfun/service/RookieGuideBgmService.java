/*
 * Plays single sound resources for the newcomer guide as a started service, driven by sticky
 * events handled on the main thread. A play event swaps in a new player and starts it at once if
 * audio focus is held; otherwise it marks the play as pending and asks for focus.
 * GuideState.guideShown follows playback: set when sound starts, cleared on pause, stop and
 * destroy. onCreate registers with the event bus; onDestroy unregisters, releases the player and
 * gives up focus.
 */
package cn.mirelin.boxfun.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.RookieGuideBgmEvent;

import app.core.AppContext;
import app.util2.LogUtils;
import app.guide.GuideState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放新手引导背景音乐
 */
public class RookieGuideBgmService extends Service implements AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = RookieGuideBgmService.class.getSimpleName();

    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * Updated by requestAudioFocus and by every focus callback; any loss kind or unknown code sets
     * it false.
     */
    public boolean hasAudioFocus;// 是否已获得AudioFocus
    /**
     * Set when a play had to wait for focus; cleared by pause, stop, or when the pending play
     * starts.
     */
    public boolean playWhenFocused; // 获得焦点后播放

    /**
     * Looks up the system audio service on first use and caches it; onDestroy abandons focus only
     * if this cache was filled.
     */
    public final AudioManager getAudioManager() {
        if(audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public final MediaPlayer createPlayer(int resId) {
        MediaPlayer player = MediaPlayer.create(AppContext.getContext(), resId);
        player.setLooping(false); // 不要自动循环
        return player;
    }

    /**
     * The old player is stopped and released before the new one is created, so at most one player
     * is held at a time.
     */
    public final void playResource(int resId) {
        // 播放指定Id的资源
        if(mediaPlayer!=null) {
            // 播放另外的音频资源
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = createPlayer(resId);
        if(hasAudioFocus) {
            mediaPlayer.start();
            GuideState.guideShown = true;
        }else {
            // 没有AudioFocus, 重新请求
            playWhenFocused = true;
            requestAudioFocus();
        }
    }

    /**
     * A deferred play starts here only once focus is granted, and playWhenFocused is cleared when
     * it starts.
     */
    public final void requestAudioFocus() {
        // Focus is asked for on the music stream with a full gain; any result other than granted,
        // such as a delayed one, leaves hasAudioFocus false.
        int result = getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        LogUtils.log(TAG, "requestAudioFocus result = " + result);
        if(playWhenFocused && hasAudioFocus && mediaPlayer!=null) {
            playWhenFocused = false;
            mediaPlayer.start();

            GuideState.guideShown = true;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Each case only updates hasAudioFocus; the player itself is left as it is.
        switch (focusChange) {
            case  AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // -2
                LogUtils.log(TAG, "loss_transient");
                hasAudioFocus = false;
                break;
            case  AudioManager.AUDIOFOCUS_LOSS: //-1
                LogUtils.log(TAG, "loss");
                hasAudioFocus = false;
                break;
            case  AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //-3
                LogUtils.log(TAG, "loss_transient_can_duck");
                hasAudioFocus = false;
                break;
            case  AudioManager.AUDIOFOCUS_GAIN: // 1
                LogUtils.log(TAG, "gain");
                hasAudioFocus = true;
                break;
            default:
                LogUtils.log(TAG, "focusChange = " + focusChange);
                hasAudioFocus = false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.log(TAG, "onBind()");
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log(TAG, "onCreate()");

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        LogUtils.log(TAG, "onDestroy()");

        EventBus.getDefault().unregister(this);

        if(mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(audioManager!=null) {
            int result = audioManager.abandonAudioFocus(this);
            LogUtils.log(TAG, "abandonAudioFocus result = " + result);
        }

        GuideState.guideShown = false;

        super.onDestroy();
    }

    /**
     * Sticky delivery means a guide event posted before this service registered is still handed
     * over when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {
        if(!(event instanceof RookieGuideBgmEvent)) {
            return;
        }

        LogUtils.log(TAG, "onMessageEvent()>>>type = " + event.getType());
        switch (event.getType()) {
            // The event data must be an Integer resource id; the cast unboxes it for playResource.
            case "play":
                // 播放新手引导
                playResource((Integer) event.getData());
                break;
            // Clearing playWhenFocused first cancels a play still waiting for focus, even when
            // nothing is playing.
            case "pause":
                playWhenFocused = false;
                if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    GuideState.guideShown = false;
                }
                break;
            case "stop":
                playWhenFocused = false;
                if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();

                    GuideState.guideShown = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log(TAG, "onStartCommand()");
        // Each start command asks for focus again, which also starts a play left pending by an
        // earlier play event.
        requestAudioFocus();
        return super.onStartCommand(intent, flags, startId);
    }
}
