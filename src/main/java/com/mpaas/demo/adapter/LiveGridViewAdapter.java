/*
 * Binds each LiveBean into a grid cell: a title, a rounded-corner cover loaded with Glide, a
 * coloured state badge and a per-second countdown to the start time. Countdown timers are kept in
 * a SparseArray keyed by the countdown TextView's hash code, so rebinding a recycled cell first
 * cancels the timer that view already owns before starting a new one. The owner calls
 * cancelAllTimers when the grid goes away, since running timers keep writing into the captured
 * views. Image clicks go to a MyAppAdapter.OnItemClickListener that must be set through
 * setOnItemClickListener before the first click.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mpaas.demo.base.BaseAdp;
import com.mpaas.demo.base.BaseHolder;
import com.mpaas.demo.bean.LiveBean;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.StringUtil;
import com.mpaas.demo.utils.TimeUtil;
import com.supercompany.android.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LiveGridViewAdapter extends BaseAdp<LiveBean> {
    private Context mContext;
    public List<LiveBean> lists;
    private int sup;

    private MyAppAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyAppAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Maps a countdown view's hashCode to the timer currently driving it; put replaces the entry
     * on each new timer for that view, and nothing removes entries.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * The list goes both to BaseAdp and to the public lists field; the timer map starts empty.
     */
    public LiveGridViewAdapter(Context context, List<LiveBean> lists, int layoutId) {
        super(context, lists, layoutId);
        this.mContext = context;
        this.lists = lists;
        countDownCounters = new SparseArray<>();
    }


    @Override
    public void onBind(BaseHolder holder, final LiveBean data, final int position) {
        try {
            ImageView imageView = holder.getView(R.id.image_view);
            TextView title = holder.getView(R.id.title);

            TextView state =  holder.getView(R.id.state);
            TextView countdown =  holder.getView(R.id.countdown);

            // Logs the current time, the raw start timestamp in epoch milliseconds and that
            // timestamp formatted to the minute, on every bind.
            LogUtil.e("--当前"+System.currentTimeMillis()+"开始"+data.getLiveStartDate()+"---"+ TimeUtil.formatData("yyyy-MM-dd HH:mm",data.getLiveStartDate()));

            // Cancel any timer left on this view by an earlier binding, otherwise it would later
            // write another row's countdown or badge into this one.
            CountDownTimer oldCountDownTimer = countDownCounters.get(countdown.hashCode());
            if (oldCountDownTimer != null) {
                oldCountDownTimer.cancel();
            }
            // A start date of zero or less clears the badge, the countdown and the click listener;
            // only the title and image are bound.
            if(data.getLiveStartDate() > 0) {
                long nowTime = System.currentTimeMillis();
                // For a start 90,000 ms ahead of now this is 90,000, so the timer below runs for
                // 90 s and ticks about once a second.
                long millisUntilStart = data.getLiveStartDate() - nowTime;
                if(millisUntilStart > 0) {
                    //没开始，倒数
                    state.setText("未开始");
                    state.setBackgroundResource(R.color.live_green);
                    countdown.setVisibility(View.VISIBLE);
                    //通过TextView.hashCode()来标识每个CountDownTimer
                    if(StringUtil.isNotNull(TimeUtil.getDatePoor(data.getLiveStartDate(),nowTime))) {
                        // CountDownTimer calls onTick right after start and then about every 1000
                        // ms, and onFinish once millisUntilStart has passed.
                        CountDownTimer countDownTimer = new CountDownTimer(millisUntilStart,1000){
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The text is recomputed from the wall clock, not from
                                // millisUntilFinished, so it follows real time even when ticks
                                // arrive late.
                                countdown.setText("倒计时"+TimeUtil.getDatePoor(data.getLiveStartDate(),System.currentTimeMillis()));
                            }
                            @Override
                            public void onFinish() {
                                //已开始，直播中
                                state.setText("直播中");
                                state.setBackgroundResource(R.color.live_red);
                                countdown.setVisibility(View.GONE);
                                countdown.setText("");
                            }
                        }.start();
                        // Stored under the view's hash code so the next bind of this cell, or
                        // cancelAllTimers, can find and cancel it.
                        countDownCounters.put(countdown.hashCode(), countDownTimer);
                    } else {
                        countdown.setVisibility(View.GONE);
                        countdown.setText("");
                    }
                }else {
                    //开始，直播中
                    state.setText("直播中");
                    state.setBackgroundResource(R.color.live_red);
                    countdown.setVisibility(View.GONE);
                    countdown.setText("");
                }

                // The listener is set only when the start date is positive, and it passes a null
                // view.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(null, data, position);
                    }
                });
            } else {
                // A background of 0 removes any green or red badge left by the cell's previous
                // item.
                state.setText("");
                state.setBackgroundResource(0);
                countdown.setVisibility(View.GONE);
                countdown.setText("");
                imageView.setOnClickListener(null);
            }


            title.setText(data.getLiveName());
            // Runs for every item, including one with a start date of zero or less.
            Glide.with(mContext)
                    .load(data.getLivePageUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 3)))
                    .into(imageView);

        } catch (Exception e) {
            // Any exception is printed and swallowed, so the cell keeps whatever was bound before
            // it.
            e.printStackTrace();
        }
    }
    //取消倒计时
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        // Cancels each stored timer but keeps the entries; cancelling an already-cancelled timer
        // later has no effect.
        int count = countDownCounters.size();
        for (int i = 0; i < count; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * setOnItemClickListener in this class takes MyAppAdapter's interface, not this one.
     */
    public interface OnItemClickListener {
        /**
         * 点击监听
         */
        void onItemClick(View view, Object o, int position);

        /**
         * 长按监听
         */
        void onItemLongClick(View view, Object o, int position);

    }
}
