/*
 * The activity shows one image full screen. A bundled loading placeholder is shown first, then
 * replaced when ImageLoader finishes loading the address passed in the intent. Completion also
 * stores the bitmap in bmp and makes image_see_linearlayout visible. The keep button writes bmp as
 * a JPEG into a WXSG folder on external storage and registers it with MediaStore. The forward
 * button writes it to a separate album folder and hands that path to ForwardActivity. A false
 * "save" extra hides the keep button.
 */
package com.telvinix.warmtime.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.im.chat.ForwardActivity;
import com.telvinix.warmtime.ui.widget.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 大图显示
 */
public class ImageSeeActivity extends MispBaseActivtiy {

    private Bitmap bitmap;
    private ZoomImageView iv;
    private String imageAddress;
    private int id;
    private String url;
    private Bitmap bmp;
    /**
     * isSave turns false after the first successful keep, so later taps only warn instead of
     * writing another file.
     */
    private boolean isSave=true;
    private ImageView myImageView;

    /**
     * This flag comes from the optional "save" extra and defaults to true when it is absent, as
     * with the three-argument jump. False hides the keep button in onCreate.
     */
    boolean save=true;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    float oldDist;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    PointF start = new PointF();
    PointF mid = new PointF();
    int mode = NONE;

    @Override
    public void initRes() {
        activityRes.setAvtivityView(R.layout.activity_image_see);
        activityRes.getButtonIDList().add(R.id.image_see_layout);
        activityRes.getButtonIDList().add(R.id.image_see_iv);
        activityRes.getButtonIDList().add(R.id.image_see_keep);
        activityRes.getButtonIDList().add(R.id.image_see_forward);

        // The "id" extra is required: casting a missing extra to int unboxes null and throws
        // NullPointerException. Both jump overloads supply it.
        id=(int) getIntent().getSerializableExtra("id");
        if(getIntent().getSerializableExtra("save")!=null){
            save=(boolean) getIntent().getSerializableExtra("save");
        }
        imageAddress = (String) getIntent().getSerializableExtra(
                "SELECT_ITEM");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv = (ZoomImageView) findViewById(R.id.image_see_iv);

        // The placeholder stays on screen until onLoadingComplete replaces it. If loading fails it
        // simply remains.
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.loading_image);
        iv.setImageBitmap(bitmap);
        imageAddress=LoadImageUtil.getInstance().wrapPath(imageAddress);
        // listener is a field, so it already exists when onCreate runs and passes it here.
        ImageLoader.getInstance().loadImage(imageAddress,listener);
        if(!save){
            Button b=(Button) findViewById(R.id.image_see_keep);
            b.setVisibility(View.GONE);
        }
    }

    ImageLoadingListener listener= new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // bmp stays null until this callback runs. Both the keep and forward handlers compress
            // bmp.
            bmp = loadedImage;
            iv.setImageBitmap(loadedImage);
            LinearLayout l=(LinearLayout) findViewById(R.id.image_see_linearlayout);
            l.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * 跳转
     *
     * @param context
     */
    public static void jump(Context context,String imgAddress,int id) {
        Intent i = new Intent();
        i.setClass(context, ImageSeeActivity.class);
        i.putExtra("SELECT_ITEM", imgAddress);
        i.putExtra("id",id);
        context.startActivity(i);
    }

    public static void jump(Context context,String imgAddress,int id,boolean save) {
        Intent i = new Intent();
        i.setClass(context, ImageSeeActivity.class);
        i.putExtra("SELECT_ITEM", imgAddress);
        i.putExtra("id",id);
        i.putExtra("save",save);
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background layout closes the viewer.
            case R.id.image_see_layout:
                finish();
                break;
            case R.id.image_see_keep:
                if(isSave){
                    boolean saved=saveImageToGallery(ImageSeeActivity.this,bmp);
                    if(saved){
                        showMessage("保存成功");
                        isSave=false;
                    }else{
                        showMessage("保存失败");
                    }
                }else{
                    showMessage("请勿重复保存！");
                }
                break;
            case R.id.image_see_forward:
                // finish only schedules the close, so the save and the jump to ForwardActivity
                // below still run in this handler.
                finish();
                String path=saveImage(ImageSeeActivity.this,bmp);
                // A null path means writing failed, and the user is told instead of forwarding.
                if(path!=null){
                    ForwardActivity.jump(this,path, 1);
                }else{
                    showMessage("保存失败");
                }
                break;
            default:
                break;
        }
    }

    private String saveImage(Context context,Bitmap bmp){
        File appDir = new File(Environment.getExternalStorageDirectory(), "温馨时光/温馨相册");
        if (!appDir.exists()) {
            // nested path: parent folder may be missing too
            appDir.mkdirs();
        }
        // Files are named by current milliseconds, so two saves in the same millisecond would
        // share a name.
        String fileName =System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on both success and failure. Any exception makes
        // the method return null.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting, trading file size for detail.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public boolean saveImageToGallery(Context context,Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "WXSG");
        if (!appDir.exists()) {
            // mkdir creates only the last folder, which is enough here because the parent is the
            // external storage root.
            appDir.mkdir();
        }
        String fileName =System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try
        {

            // insertImage registers the written file with the system image store. If it throws,
            // the method reports failure even though the file was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),file.getAbsolutePath(),fileName,"WXSG");
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        // The scanner broadcast targets the storage root so gallery apps can pick up the new file.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",Uri.parse("file://" + Environment.getExternalStorageDirectory()))) ;
        return true;
    }

}
