/*
 * Plays one video stream in a MuduVideoView and lets the user switch between portrait and
 * landscape. The stream URL and background image come from an optional NoticeInfo extra named
 * "notice". Without that extra, msUri keeps its built-in default and no background image is
 * loaded. onCreate reads the extra, then initPlayerView wires the listeners and calls startToPlay.
 * On API 23+ startToPlay requests storage write permission, and start runs either at once or from
 * onRequestPermissionsResult. Leaving through close or Back returns result 10002 with the notice
 * id when a notice was given, and onDestroy releases the player.
 */
package com.mpaas.demo.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.httpbase.utils.DisplayUtil;
import com.mpaas.demo.bean.NoticeInfo;
import com.mpaas.demo.utils.AppManager;
import com.mpaas.demo.utils.PhoneStatusUtils;
import com.mpaas.demo.utils.StatusBarUtil;
import com.mudu.yaguplayer.video.widget.media.MuduVideoView;
import com.supercompany.android.R;

import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

public class PlayerActivity extends AppCompatActivity implements IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener {

    private static final String TAG = "PlayerActivity";
    /**
     * Default stream, replaced in onCreate whenever a notice is passed.
     */
    private String msUri = "https://media.example/video/sample.m4v";
    /**
     * Image path on external storage, passed to the view's setTranslucent in initPlayerView.
     */
    private final String filePath = Environment.getExternalStorageDirectory() + "/a.jpg";
    /**
     * Each screen holds its own player; onDestroy releases and clears it.
     */
    public MuduVideoView mVideoView;
    private ImageView screenImg;
    private ImageView screenLand,ivBackImageView;
    private RelativeLayout fyMuduContain;
    /**
     * Tracks the orientation this activity last requested, not the device's current one.
     * changeScreen sets it, and initBackground, the prepared listener and onBackPressed read it.
     */
    private boolean isLandScape = false;
    private LinearLayout live_end_view;
    /**
     * Zero until the first prepared callback. changeScreenImg positions the button only while it
     * is zero, so the layout is computed once per activity.
     */
    private int mVideoHeight;
    private NoticeInfo noticeInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        if (getIntent().getSerializableExtra("notice") != null) {
            // The cast relies on the "notice" extra being a NoticeInfo; its URL replaces the
            // default stream even when that URL is empty.
            noticeInfo = (NoticeInfo) getIntent().getSerializableExtra("notice");
            msUri = noticeInfo.getMvurlUrl();

        }
        AppManager.getAppManager().addActivity(PlayerActivity.this);
        initPlayerView();
    }

    private void initPlayerView() {
        mVideoView = findViewById(R.id.video_view);
        screenImg = findViewById(R.id.screen_img);
        screenLand = findViewById(R.id.screen_land);
        ivBackImageView = findViewById(R.id.iv_back_bg);
        fyMuduContain = findViewById(R.id.fy_mudu_contain);


        // An empty string selects the non-image background in initBackground.
        String bgUrl = noticeInfo==null?"":noticeInfo.getActivityDetailsPictureUrl();
        initBackground(bgUrl);

        // 初始化播放器
        mVideoView.setBackgroundColor(getResources().getColor(R.color.transparent));

        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);

        mVideoView.setTranslucent(true, filePath);

        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Keeps the player already obtained in start and adopts the prepared one only when
                // start got none.
                if (mMediaPlayer == null) {
                    mMediaPlayer = mp;
                }
                // live_end_view is assigned further down initPlayerView but before startToPlay, so
                // it is set by the time playback prepares.
                live_end_view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(live_end_view, View.GONE);
                Log.e(TAG, "播放成功");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
                // WRAP_CONTENT lets the view size itself to the video once the stream is prepared.
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mVideoView.setLayoutParams(params);
                if (mVideoView != null && mp != null && mp.isPlaying()) {
                    mVideoView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mVideoView, View.VISIBLE);
                }
                // In portrait, the first prepared callback places the screen button from the video
                // height; landscape skips it.
                if (!isLandScape) {
                    changeScreenImg(mMediaPlayer.getVideoHeight());
                }
            }
        });


        screenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeScreen();
            }
        });

        screenLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeScreen();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a notice, closing reports result code 10002 and the notice id to the
                // caller; without one, no result is set.
                if(noticeInfo!=null){
                    Intent intent = new Intent();
                    intent.putExtra("noticeId", noticeInfo.getId());
                    setResult(10002, intent);
                }
                finish();
            }
        });
        // Must stay above startToPlay because the prepared listener hides this view.
        live_end_view = findViewById(R.id.live_end_view);

        startToPlay();
    }

    /**
     * 初始化背景图
     * @param bgUrl
     */
    private void initBackground(String bgUrl) {

        // A non-empty URL loads the image over a black container in either orientation. Otherwise
        // landscape gets plain black and portrait gets the bundled drawable.
        if(!TextUtils.isEmpty(bgUrl)){
            ivBackImageView.setVisibility(View.VISIBLE);

            Glide.with(this).load(bgUrl).into(ivBackImageView);
            fyMuduContain.setBackgroundColor(Color.BLACK);
        }else{
            ivBackImageView.setVisibility(View.GONE);
            if(isLandScape){
                fyMuduContain.setBackgroundColor(Color.BLACK);
            }else{
                fyMuduContain.setBackground(getResources().getDrawable(R.drawable.ic_live_bg));
            }

        }
    }

    private void changeScreen() {
        // Reads the orientation from the current configuration rather than from isLandScape, so
        // the toggle follows what the screen actually shows.
        int currentorientation = getResources().getConfiguration().orientation;
        Log.e("更改屏幕朝向", currentorientation + "");
        if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLandScape = false;
            screenImg.setVisibility(View.VISIBLE);
            screenLand.setVisibility(View.GONE);

        } else if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandScape = true;
            screenLand.setVisibility(View.VISIBLE);
            screenImg.setVisibility(View.GONE);

        }
        // The background is reapplied because its no-image case depends on the new isLandScape
        // value.
        initBackground(noticeInfo==null?"":noticeInfo.getActivityDetailsPictureUrl());
    }

    /**
     * 改变屏幕图标的位置
     *
     * @param videoHeight
     */
    public void changeScreenImg(int videoHeight) {
        // The top margin puts the button 15dp above the bottom of a 16:9 video centred at half the
        // screen height, less a status-bar allowance. Example: a 1080x2340 screen at density 3
        // with no notch gives 1170 + 607.5 / 2 - 96 - 45, about 1332 px.
        if (mVideoHeight == 0) {
            mVideoHeight = videoHeight;

            //黄金分割处
            double goldenSplit = ScreenUtil.getScreenHeight(PlayerActivity.this) * 0.5;


            //正常默认16：9 ---->0.5625
            double videoShowHeight = ScreenUtil.getScreenWidth(PlayerActivity.this) * 9/16;

            //判断是否有刘海、水滴屏，是则取得刘海、水滴屏高度，否则默认值32
            int statusBarHeight;
            if(PhoneStatusUtils.hasNotchScreen(PlayerActivity.this)){
                statusBarHeight = StatusBarUtil.getStatusBarHeight(PlayerActivity.this);
            }else{
                statusBarHeight = DisplayUtil.dip2px(PlayerActivity.this,32);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenImg.getLayoutParams();
            int margin = (int) (goldenSplit + videoShowHeight / 2 - statusBarHeight - DisplayUtil.dip2px(PlayerActivity.this, 15));
            Log.e("PlayerActivity：", "黄金分割："+goldenSplit+"--视频高度："+videoShowHeight+"--顶部状态："+statusBarHeight+"--间距："+margin);
            layoutParams.topMargin = margin;
            screenImg.setLayoutParams(layoutParams);
            screenImg.setVisibility(View.VISIBLE);
        }
    }

    private void startToPlay() {
        Log.i(TAG, "start play.");
        // Below API 23 permissions are granted at install, so start is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is matched in onRequestPermissionsResult, which calls start
                // once the permission is granted.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                if (null != mVideoView) {
                    try {
                        start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            if (null != mVideoView) {
                start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only rotates the screen to portrait. In portrait it sets the same
        // result as the close button and finishes.
        if (isLandScape) {
            changeScreen();
        } else {
            if(noticeInfo!=null){
                Intent intent = new Intent();
                intent.putExtra("noticeId", noticeInfo.getId());
                setResult(10002, intent);
            }
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Set in start from the view and, if it is still null there, taken from the prepared listener.
     */
    public IMediaPlayer mMediaPlayer;
    private void start() {
        if (null != mVideoView) {
            // An empty URL, which a notice can carry, stops here with a toast and no playback.
            if (TextUtils.isEmpty(msUri)) {
                Toast toast = Toast.makeText(this, "播放地址异常", Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            mVideoView.setVideoPath(msUri);
            mMediaPlayer = mVideoView.getMediaPlayer();
            if (mMediaPlayer != null) {
                mMediaPlayer.setLooping(false);
            }
            // Skips starting when the activity is already finishing.
            if (!isFinishing()) {
                mVideoView.start();
            }
        }
    }

    /**
     * 停止
     */
    private void stop() {
        // Stops, releases and ends background play in that order; any exception is printed so that
        // onDestroy still completes.
        try {
            Log.i(TAG, "AudioRender: stop play");
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.release(true);
                mVideoView.stopBackgroundPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
        // Cleared after stop so that later checks such as the one in onPause see no view.
        mVideoView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Tells the view the activity left the foreground; onDestroy does the full release.
            mVideoView.enterBackground();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission under code 100 starts playback. A denial or any
        // other request code shows the same fixed toast.
        if (requestCode == 100) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                start();
            } else {
                Toast toast = Toast.makeText(this, "权限被拒绝", Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } else {
            Toast toast = Toast.makeText(this, "权限被拒绝", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }


    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Returning false marks info events as not handled here.
        return false;
    }


    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("mVideoViewonError", what + "  " + extra);
        // Errors are only logged; returning false reports them to the player as not handled.
        return false;
    }

}
