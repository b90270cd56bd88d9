/*
 * Shows a QR code at full size. jump puts a QrCodeInfoJson in the intent under "SELECT_ITEM", and
 * onCreate reads it back and draws it as an 800 by 800 bitmap in the only image view.
 */
package com.telvinix.warmtime.ui.profile.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.util.qrcode.QrCodeUtil;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;

public class BigImgActivity extends MispBaseActivtiy{
    //二维码显示
    private ImageView iv_img;

    public void initRes(){
        activityRes.setName(getResources().getString(R.string.wxsg_title_imgbig));
        activityRes.setAvtivityView(R.layout.activity_bigimg);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_img=(ImageView)findViewById(R.id.imgbig_ivimg);
        // The cast expects the object that jump stored; if the extra is missing,
        // getSerializableExtra returns null and that null goes straight to createImage.
        QrCodeInfoJson qrcode=(QrCodeInfoJson)getIntent().getSerializableExtra("SELECT_ITEM");
        //二维码生成
        iv_img.setImageBitmap(QrCodeUtil.createImage(qrcode,800,800));
    }


    public static void jump(Context context, QrCodeInfoJson qrCode){
        Intent i =new Intent();
        // This key must match the one onCreate reads.
        i.putExtra("SELECT_ITEM", qrCode);
        i.setClass(context, BigImgActivity.class);
        context.startActivity(i);
    }
}
