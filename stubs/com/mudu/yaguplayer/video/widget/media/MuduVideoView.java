// Stand-in for the Mudu video player view (com.mudu.yaguplayer), which no registry serves. A
// renderer: this plain view decodes nothing. It keeps the path (getVideoPath()); start() with a
// non-empty path marks its player playing and reports onPrepared to the listener, with an empty
// path it reports onError(MEDIA_ERROR_UNKNOWN, 0); stopPlayback/release stop the player.
package com.mudu.yaguplayer.video.widget.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

public class MuduVideoView extends FrameLayout {

    public static final int MEDIA_ERROR_UNKNOWN = 1;

    private String videoPath;
    private final Player player = new Player();
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public MuduVideoView(Context context) {
        super(context);
    }

    public MuduVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setTranslucent(boolean translucent, String path) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    public void start() {
        if (TextUtils.isEmpty(videoPath)) {
            Log.e("MuduVideoView", "empty path");
            if (onErrorListener != null) {
                onErrorListener.onError(player, MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        player.playing = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
    }

    public void stopPlayback() {
        player.playing = false;
    }

    public void release(boolean clearTargetState) {
        player.playing = false;
    }

    public void stopBackgroundPlay() {
    }

    public void enterBackground() {
    }

    private static class Player implements IMediaPlayer {
        boolean playing;
        boolean looping;

        @Override
        public boolean isPlaying() {
            return playing;
        }

        /**
         * This stub always reports a height of 0. A media player that has loaded a video reports
         * that video's real height in pixels.
         */
        @Override
        public int getVideoHeight() {
            return 0;
        }

        /**
         * The flag is only stored here and nothing replays. A media player set to loop starts the
         * video again from the beginning when it reaches the end.
         */
        @Override
        public void setLooping(boolean looping) {
            this.looping = looping;
        }
    }
}
