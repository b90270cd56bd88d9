/*
 * Plays a video whose path arrives in the "video_path" intent extra. jump puts the URL under that
 * key, and initRes reads it into httpUrl. onCreate then parses httpUrl into the VideoView's URI,
 * attaches a MediaController and starts playback.
 */
package com.telvinix.warmtime.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

public class WTVideoPlayerActivity extends MispBaseActivtiy {

    String httpUrl;
    @Override
    public void initRes() {
        // httpUrl is used in onCreate after super.onCreate, so playback depends on this having run
        // by then.
        httpUrl = getIntent().getStringExtra("video_path");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtvideo_player);
        VideoView player = (VideoView) findViewById(R.id.player);
        player.setVideoURI(Uri.parse(httpUrl));
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.VISIBLE);
        player.setMediaController(mc);
        player.requestFocus();
        player.start();
    }
    public static void jump(Context context,String url) {
        Intent intent = new Intent();
        intent.setClass(context, WTVideoPlayerActivity.class);
        // The key must match the one initRes reads.
        intent.putExtra("video_path",url);
        context.startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wtvideo_player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything; all other items go to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
