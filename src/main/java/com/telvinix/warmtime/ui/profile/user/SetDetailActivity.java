/*
 * Shows one text field for editing a profile value chosen by an integer type from the intent: 0
 * nickname, 1 ID number, 3 real name, 4 address, matching the row ids in MyselfSetActivity.
 * initRes reads the type and sets the title, and onCreate sets the input hint. Any other type gets
 * the layout with no title or hint set.
 */
package com.telvinix.warmtime.ui.profile.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

public class SetDetailActivity extends MispBaseActivtiy{
    int type;
    /**
     * These constants are compared with type, so they must stay equal to the row ids built in
     * MyselfSetActivity.getdata.
     */
    int nikename=0;
    int idNum=1;
    int realName=3;
    int address=4;
    EditText et;
    @Override
    public void initRes() {
        // The int extra from jump comes back as an Integer. If the extra is missing, the result is
        // null and unboxing it throws NullPointerException. The branches in onCreate read type,
        // which is set only here.
        type=(Integer)getIntent().getSerializableExtra("type");
        if(type==nikename){
            activityRes.setName(getResources().getString(R.string.wxsg_title_setnickname));
        }else if(type==idNum){
            activityRes.setName(getResources().getString(R.string.wxsg_title_setidnumb));
        }else if(type==realName){
            activityRes.setName(getResources().getString(R.string.wxsg_title_setrealname));
        }else if(type==address){
            activityRes.setName(getResources().getString(R.string.wxsg_title_setaddress));
        }
        activityRes.setAvtivityView(R.layout.activity_profile_setdetail);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et=(EditText)findViewById(R.id.profile_seteditl_et);//输入框
        if(type==nikename){
            et.setHint("请输入新的昵称：");
        }else if(type==idNum){
            et.setHint("请输入身份证号：");
        }else if(type==realName){
            et.setHint("请输入真实姓名：");
        }else if(type==address){
            et.setHint("请输入家庭住址：");
        }
    }

    public static void jump(Context context,int type) {
        Intent i = new Intent();
        i.setClass(context, SetDetailActivity.class);
        // This key must match the one initRes reads.
        i.putExtra("type",type);
        context.startActivity(i);
    }

}
