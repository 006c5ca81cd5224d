/*
 * Shows one equity entry by inflating equity_right_item into this FrameLayout. Setters fill its
 * image from a URL through GlideImageLoader or from a resource id, and fill its label text.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.GlideImageLoader;

public class EquityItemView extends FrameLayout {
    private ImageView equityImg;
    private TextView equityTxt;
    private TextView maxTxt;
    public EquityItemView(@NonNull Context context) {
        this(context,null);
    }

    public EquityItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout's views directly as children of this view.
        View view= LayoutInflater.from(context).inflate(R.layout.equity_right_item,this,true);
        equityImg=view.findViewById(R.id.equity_item_img);
        equityTxt=view.findViewById(R.id.equity_item_txt);

        maxTxt=view.findViewById(R.id.max_txt);

        // Filled once at construction from LoginConstant.lastError; later changes to that value
        // are not shown.
        maxTxt.setText(LoginConstant.lastError);


    }


    public void setImg(String url){
        GlideImageLoader.getInstance().setImageView(getContext(),equityImg,url);

    }

    public void setImg(int id){
        equityImg.setImageResource(id);

    }

    public void setTxt(String text){
        equityTxt.setText(text);
    }
}
