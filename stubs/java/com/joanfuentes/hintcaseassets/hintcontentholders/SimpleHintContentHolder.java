// Stand-in for HintCase assets: SimpleHintContentHolder, a hint block of a title and a text, each
// with its own text appearance, inside margins read from dimension resources.
package com.joanfuentes.hintcaseassets.hintcontentholders;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanfuentes.hintcase.ContentHolder;
import com.joanfuentes.hintcase.HintCase;

public class SimpleHintContentHolder extends ContentHolder {

    private final String title;
    private final String text;
    private final int titleStyle;
    private final int contentStyle;
    private final int[] marginIds;

    private SimpleHintContentHolder(Builder builder) {
        title = builder.title;
        text = builder.text;
        titleStyle = builder.titleStyle;
        contentStyle = builder.contentStyle;
        marginIds = builder.marginIds;
    }

    @Override
    public View getView(Context context, HintCase hintCase, ViewGroup parent) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            block.addView(textView(context, title, titleStyle));
        }
        if (text != null) {
            block.addView(textView(context, text, contentStyle));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (marginIds != null) {
            Resources resources = context.getResources();
            params.setMargins(resources.getDimensionPixelSize(marginIds[0]),
                    resources.getDimensionPixelSize(marginIds[1]),
                    resources.getDimensionPixelSize(marginIds[2]),
                    resources.getDimensionPixelSize(marginIds[3]));
        }
        block.setLayoutParams(params);
        return block;
    }

    private static TextView textView(Context context, String value, int style) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xffffffff);
        if (style != 0) {
            TextViewCompat.setTextAppearance(textView, style);
        }
        textView.setText(value);
        return textView;
    }

    public static class Builder {
        private String title;
        private String text;
        private int titleStyle;
        private int contentStyle;
        private int[] marginIds;

        public Builder(Context context) {
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitleStyle(int style) {
            titleStyle = style;
            return this;
        }

        public Builder setContentStyle(int style) {
            contentStyle = style;
            return this;
        }

        /** Dimension resource ids of the left, top, right and bottom margins. */
        public Builder setMarginByResourcesId(int left, int top, int right, int bottom) {
            marginIds = new int[]{left, top, right, bottom};
            return this;
        }

        public SimpleHintContentHolder build() {
            return new SimpleHintContentHolder(this);
        }
    }
}
