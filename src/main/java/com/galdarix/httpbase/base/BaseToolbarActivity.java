/*
 * Puts every screen inside a shared toolbar frame. onCreate inflates the frame and wires a back
 * navigation icon and a right close icon. The overridden setContentView then drops the subclass
 * layout into the frame's ViewStub. Subclasses must call super.onCreate before setContentView,
 * since the stub and toolbar exist only afterwards. The remaining helpers set the title, toolbar
 * and status bar colors, icon visibility, confirm dialogs, short toasts and hint text size.
 * Clicks, dialogs, toasts and visibility changes are also reported to VdsAgent.
 */
package com.galdarix.httpbase.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.galdarix.mologin.R;

/**
 * description: 所有的页面 base activity
 */
public class BaseToolbarActivity extends BaseActivity {
    private TextView tvTitle;

    protected Toolbar toolbar;

    public ImageView ivRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls the superclass version because this class overrides setContentView to fill the
        // stub; calling the override here would look for a container that is not inflated yet.
        super.setContentView(R.layout.activity_base_toolbar);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_title_back);//设置导航栏图标
        setSupportActionBar(toolbar);//把toolbar设置到Activity 中
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//隐藏默认标题


        // The title is shown in a custom TextView, not in the action bar, so the setTitle
        // overrides below write to this view.
        tvTitle = toolbar.findViewById(R.id.toolbar_title);

        ivRight = toolbar.findViewById(R.id.ivRight);
        // The right icon starts visible with the dark close drawable; setToolbarColor or
        // hideRightIcon can change it later.
        ivRight.setImageResource(R.drawable.ic_close);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back goes through onBackPressed, so subclasses that override back handling still
                // get control; the right icon below calls finish directly and bypasses that.
                onBackPressed();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

    }

    public void setBackground(int bgId){
        findViewById(R.id.rlBase).setBackgroundResource(bgId);
    }

    /**
     * Subclass layouts are inflated into the container stub instead of replacing the whole content
     * view, which keeps the toolbar frame in place.
     */
    @Override
    public void setContentView(int layoutResID) {
        ViewStub stub = findViewById(R.id.container);
        stub.setLayoutResource(layoutResID);
        // A ViewStub inflates only once, so each activity can set one layout this way; a second
        // call finds no stub.
        stub.inflate();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparsable bgColor, such as an empty
     * string.
     */
    public void setToolbarColor(String txtColor, String bgColor) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.parseColor(bgColor));
            // Only the exact string "#000000" selects dark status bar icons and dark toolbar
            // icons. Any other value, including "#000" or "black", takes the white-icon branch.
            if ("#000000".equals(txtColor)) {
                ImmersionBar.with(this)
                        .statusBarColor(bgColor)

                        .statusBarDarkFont(true)
                        .init();
                toolbar.setTitleTextColor(Color.BLACK);
                showRightIcon(R.drawable.ic_close);
                // Only the dark branch re-enables the navigation icon; the white branch keeps
                // whatever visibility it had.
                showNavigationIcon();
                setNavigationIcon(R.drawable.ic_title_back);
            } else {
                ImmersionBar.with(this)
                        .statusBarColor(bgColor)
                        .statusBarDarkFont(false)
                        .init();
                toolbar.setTitleTextColor(Color.WHITE);
                setNavigationIcon(R.drawable.ic_back_white);
                showRightIcon(R.drawable.ic_close_white);
            }
        }
    }

    /**
     * Unlike setToolbarColor, this does not check toolbar for null, so it must run after onCreate.
     */
    public void hideTitleBar(boolean flag) {
        if (flag) {
            toolbar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) toolbar, View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) toolbar, View.VISIBLE);
        }
    }

    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    /**
     * Hides the back arrow through the action bar; showNavigationIcon restores it with the same
     * two calls.
     */
    public void hideNavigationIcon() {
        getSupportActionBar().setHomeButtonEnabled(false); //设置返回键不可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public void showNavigationIcon() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The null checks here and in setTitle make calls made before onCreate do nothing instead of
     * throwing.
     */
    public void showRightIcon(int res) {
        if (ivRight != null) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(res);
        }
    }

    /**
     * Makes the icon visible again and keeps the image it already has.
     */
    public void showRightIcon() {
        if (ivRight != null) {
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightIcon() {
        if (ivRight != null) {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }


    /**
     * 确认对话框
     *
     * @param message         提示文字{@link String }
     * @param positiveBtnTxt   确认按钮文字{@link String }
     * @param positiveListener 点击确认监听{@link DialogInterface.OnClickListener }
     */
    public void showDialog(int message, int positiveBtnTxt, DialogInterface.OnClickListener positiveListener) {
        // Passes an empty negative label and a null listener, so this overload is meant to show
        // only the confirm button.
        showDialog(getString(message), getString(positiveBtnTxt), positiveListener, "", null);
    }

    public void showDialog(int message, int positiveBtnTxt, DialogInterface.OnClickListener positiveListener, int negativeBtnTxt, DialogInterface.OnClickListener negativeListener) {
        showDialog(getString(message), getString(positiveBtnTxt), positiveListener, getString(negativeBtnTxt), negativeListener);
    }

    /**
     * 确认和取消对话框
     *
     * @param message         提示文字{@link String }
     * @param positiveBtnTxt   确认按钮文字{@link String }
     * @param positiveListener 点击确认监听{@link DialogInterface.OnClickListener }
     * @param negativeBtnTxt  取消按钮文字{@link String }
     * @param negativeListener 点击取消监听{@link DialogInterface.OnClickListener }
     */
    public void showDialog(String message, String positiveBtnTxt, DialogInterface.OnClickListener positiveListener, String negativeBtnTxt, DialogInterface.OnClickListener negativeListener) {
        // Any exception from building or showing the dialog is printed and swallowed, so the
        // caller gets no sign that nothing appeared.
        try {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(positiveBtnTxt, positiveListener)
                    .setNegativeButton(negativeBtnTxt, negativeListener)
                    .create();
            dialog.show();
            // Reports the dialog to VdsAgent only after show succeeds.
            VdsAgent.showDialog((Dialog) dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShortToast(int content) {
        Toast toast = Toast.makeText(this, getString(content), Toast.LENGTH_SHORT);
        toast.show();
        // Both toast overloads show the toast first and then report it to VdsAgent.
        VdsAgent.showToast(toast);
    }

    public void showShortToast(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * Static, so any screen can use it without a BaseToolbarActivity instance.
     */
    public static void setEditTextHintSize(EditText mEditText, String hintString, int textSize) {
        // AbsoluteSizeSpan设置字体大小，true表示单位是sp
        SpannableString ss = new SpannableString(hintString);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        // The span covers the whole hint. For example "Phone" with textSize 14 is sized 14sp over
        // characters 0 to 5, and the exclusive flags keep the span from growing onto inserted
        // text.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditText.setHint(new SpannedString(ss));
    }


}
