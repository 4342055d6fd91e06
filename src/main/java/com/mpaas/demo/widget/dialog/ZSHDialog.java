package com.mpaas.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mpaas.demo.bean.NoticeInfo;
import com.mpaas.demo.utils.StringUtil;
import com.supercompany.android.R;

/**
 * Notice dialog of the home screen. Template one shows the picture, two the title and text with
 * the info button, three all of them. Close dismisses it and tells the listener (which marks the
 * notice read); the info button (and the picture) tell the listener to open the notice's link.
 * setData is called after show(), once the views exist.
 */
public class ZSHDialog extends Dialog {

    public enum DialogType {
        one, two, three
    }

    private DialogType type;
    private ZSHDialogClickListener listener;
    private ImageView ivPicture;
    private TextView tvTitle, tvContent, tvInfo;

    /**
     * The listener is called without a null check in the click handlers, so it must not be null.
     */
    public ZSHDialog(Context context, DialogType type, ZSHDialogClickListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zsh);
        // Back and outside touches are ignored, so the user leaves only through close, which
        // always reaches onClickClose.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ivPicture = findViewById(R.id.iv_picture);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvInfo = findViewById(R.id.tv_info);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener is told, as ZSHDialogClickListener states.
                dismiss();
                listener.onClickClose();
            }
        });
        View.OnClickListener info = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickInfo();
            }
        };
        tvInfo.setOnClickListener(info);
        // The picture shares the info handler, so tapping it also opens the link.
        ivPicture.setOnClickListener(info);
    }

    /**
     * Call only after show(): the views are looked up in onCreate and are null before that.
     */
    public void setData(NoticeInfo noticeInfo) {
        // one shows the picture only, two the text only, three both.
        boolean picture = type != DialogType.two;
        boolean text = type != DialogType.one;
        ivPicture.setVisibility(picture ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(text ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(text ? View.VISIBLE : View.GONE);
        tvInfo.setVisibility(text ? View.VISIBLE : View.GONE);
        if (picture) {
            Glide.with(getContext()).load(noticeInfo.getPictureUrl()).into(ivPicture);
        }
        tvTitle.setText(noticeInfo.getTitle());
        tvContent.setText(noticeInfo.getContent());
        // A null or empty button name keeps the label from the layout.
        if (StringUtil.isNotNull(noticeInfo.getButtonName())) {
            tvInfo.setText(noticeInfo.getButtonName());
        }
    }
}
