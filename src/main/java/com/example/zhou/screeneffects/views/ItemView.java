/*
 * Bottom-tab item that inflates item_normal_haha into itself and shows an icon and a title. The
 * tab library drives it through setChecked, which swaps in the checked or default drawable and
 * text colour and records the state. The drawable setters then refresh the icon only when they
 * match that state. Drawables come from initialize or the two drawable setters, and until one of
 * them runs setChecked shows no icon.
 */
package com.example.zhou.screeneffects.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.example.zhou.screeneffects.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class ItemView extends BaseTabItem {
    private ImageView mIcon;

    private TextView mTitle;

    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;

    /**
     * Both default to black at alpha 0x56, about a third opaque, so checked and unchecked titles
     * look alike until the setters below change one.
     */
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;

    private boolean mChecked;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot true adds the layout's views as children of this item, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_normal_haha, this, true);

        mIcon = findViewById(R.id.icons);

        mTitle = findViewById(R.id.titles);
    }

    /**
     * 参数初始化
     */
    public void initialize(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable, String title) {
        // Only loads the drawables; the icon shows nothing new until setChecked or a drawable
        // setter runs.
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        mTitle.setText(title);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            mIcon.setImageDrawable(mCheckedDrawable);
            mTitle.setTextColor(mCheckedTextColor);
        } else {
            mIcon.setImageDrawable(mDefaultDrawable);
            mTitle.setTextColor(mDefaultTextColor);
        }
        // setDefaultDrawable and setSelectedDrawable read this flag to decide whether to repaint
        // the icon.
        mChecked = checked;
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 有消息的情况，不做处理
     */
    @Override
    public void setHasMessage(boolean hasMessage) {

    }

    /**
     * 有消息的情况，不做处理
     */
    @Override
    public void setMessageNumber(int number) {

    }

    @Override
    public void setDefaultDrawable(@NonNull Drawable defaultDrawable) {
        mDefaultDrawable = defaultDrawable;
        // Repaints only while unchecked; otherwise the new drawable waits for the next
        // setChecked(false).
        if (!mChecked) {
            mIcon.setImageDrawable(mDefaultDrawable);
        }
    }

    @Override
    public void setSelectedDrawable(@NonNull Drawable checkedDrawable) {
        mCheckedDrawable = checkedDrawable;
        // Repaints only while checked; otherwise the new drawable waits for the next
        // setChecked(true).
        if (mChecked) {
            mIcon.setImageDrawable(mCheckedDrawable);
        }
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Takes effect on the next setChecked call; the title's current colour is left unchanged.
     */
    public void setTextDefaultColor(int defaultColor) {
        mDefaultTextColor = defaultColor;
    }

    public void setTextCheckedColor(int checkedColor) {
        mCheckedTextColor = checkedColor;
    }
}
