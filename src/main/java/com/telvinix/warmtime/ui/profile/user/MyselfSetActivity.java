/*
 * Lists the profile settings as rows with an icon and a label, and sends taps to an edit screen.
 * initRes fills the list from getdata, which numbers the five entries 0 to 4 in array order.
 * onItemListClick switches on that number: it opens SetDetailActivity for ids 0, 1, 3 and 4 and
 * calls showMessage for id 2. The rows are built locally, so loadSendList and loadListRecv do
 * nothing.
 */
package com.telvinix.warmtime.ui.profile.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.misp.ui.list.MispListActivity;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.ProfileJson;

import java.util.ArrayList;
import java.util.List;

public class MyselfSetActivity extends MispListActivity<ProfileJson>{
    @Override
    public List<ProfileJson> loadListRecv(Object obj) {
        return null;
    }

    @Override
    public void loadSendList() {
    }

    public void initRes() {
        activityRes.setName(getResources().getString(R.string.wxsg_title_myset));
        activityRes.setAvtivityView(R.layout.activity_profile_myselfset);
        listViewRes.setListView(R.id.profile_myselfset_list);
        listViewRes.setListItemView(R.layout.profile_listview_item);
        // Clearing first means that running initRes again does not add duplicate rows.
        getDataList().clear();
        getDataList().addAll(getdata());
    }

    @Override
    public View getListItemView(View view, ProfileJson item) {
        ImageView iv=(ImageView)view.findViewById(R.id.profile_listview_iv_img);
        // getImg holds a drawable resource id that getdata set.
        iv.setImageResource(item.getImg());
        TextView tv=(TextView)view.findViewById(R.id.profile_listview_tv_text);
        tv.setText(item.getName());
        return view;
    }

    @Override
    public void onItemListClick(AdapterView<?> parent, View view, long id, ProfileJson item) {
        // The id is the row's array index in getdata. Reordering those arrays changes which case
        // runs and which type SetDetailActivity receives.
        int typeId=item.getId();
        switch (typeId){
            //修改昵称
            case 0:
                SetDetailActivity.jump(this, typeId);
                break;
            //身份证号
            case 1:
                SetDetailActivity.jump(this,typeId);
                break;
            //头像设置
            case 2:
                showMessage("设置头像");
                break;
            //修改真实姓名
            case 3:
                SetDetailActivity.jump(this,typeId);
                break;
            //地址
            case 4:
                SetDetailActivity.jump(this,typeId);
                break;
            default:
                break;
        }

    }


    public static void jump(Context context){
        Intent i =new Intent();
        i.setClass(context,MyselfSetActivity.class);
        context.startActivity(i);
    }

    /**
     * 设置项列表数据
     */
    public List<ProfileJson>  getdata(){
        List<ProfileJson>  list = new ArrayList<ProfileJson>();
        // The loop runs over imgs and indexes into this array. Both arrays must keep the same
        // order, and name must be at least as long as imgs, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] name=new String[]{
                "昵称","身份证号","性别","真实姓名","地址"
        };
        int[] imgs=new int[]{
                R.drawable.myself_icon_nicname,
                R.drawable.myself_icon_id,
                R.drawable.myself_icon_sex,
                R.drawable.myself_icon_realname,
                R.drawable.myself_icon_address,
        };
        // index is both the position in name and the row id. For example, the third icon gets
        // name[2] and id 2.
        int index=0;
        for(int i:imgs){
            ProfileJson pj=new ProfileJson();
            pj.setName(name[index]);
            pj.setImg(i);
            pj.setId(index);
            list.add(pj);
            index++;
        }
        return list;
    }
}
