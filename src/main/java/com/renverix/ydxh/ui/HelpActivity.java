/*
 * Static help screen: it sets the title, colours the title bar from the "Colors" extra, highlights
 * parts of two fixed answers in red, and finishes on any click it receives.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseActivity;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_help);

        initViews();
    }

    private void initViews() {
        // 返回按钮
        findViewById(R.id.bnt_back).setOnClickListener(this);
        // 标题
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("帮助");
        // 底部色条
        View view = findViewById(R.id.titlebartop);
        // 条颜色
        Intent intent = getIntent();
        if (null != intent) {
            // The value is 0 when the extra is absent, which clears the bar's background.
            int color = intent.getIntExtra("Colors", 0);
            view.setBackgroundResource(color);
        }

        // 问题的回答，部分文字标红
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv2);
        String s1 = "答：移动小号是真实的11位数手机号码，用户开通该业务无需更换SIM卡就可以绑定真实小号。在不方便或不愿提供真实号码的场合下，用户可以使用小号进行通话，从而实现在不同时间、不同场合使用不同号码的愿望。用户通过本客户端订购该业务后，可随时设置小号开关机、短信开关、呼入\\出号码、收\\发短信号码等功能。";
        SpannableString spannableString = new SpannableString(s1);
        // The span covers indices 2 to 17 (the end is exclusive), so the two-character "答：" prefix
        // keeps the default colour and the next sixteen characters turn red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2, 18,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv1.setText(spannableString);

        String s2 = "答：移动小号与主号属于同一归属地，并且同为福建移动号码，可信度更高。";
        SpannableString spannableString2 = new SpannableString(s2);
        // This span runs from index 2 to the end, so all of the second answer except its "答："
        // prefix is red.
        spannableString2.setSpan(new ForegroundColorSpan(Color.RED), 2,
                s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv2.setText(spannableString2);
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen; only the back button is registered with this listener.
        this.finish();
    }

}
