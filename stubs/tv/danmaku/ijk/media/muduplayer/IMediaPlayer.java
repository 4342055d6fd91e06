// Stand-in for the Mudu/ijkplayer media player interface (tv.danmaku.ijk.media), which no
// registry serves: the player state the app reads and the listeners it sets.
package tv.danmaku.ijk.media.muduplayer;

public interface IMediaPlayer {

    boolean isPlaying();

    int getVideoHeight();

    void setLooping(boolean looping);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
