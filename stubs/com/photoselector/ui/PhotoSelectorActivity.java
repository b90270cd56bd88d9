// Stand-in for the photo picker library's com.photoselector.ui.PhotoSelectorActivity (library not
// served). Lists the device's images (MediaStore, newest first), lets the user tick at most
// "key_max" of them and returns the picked ones as an ArrayList<PhotoModel> under "photos".
// Back returns RESULT_CANCELED with no data. Views are built in code with ids from the app's R.
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.telvinix.warmtime.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends Activity {

	private static final String KEY_MAX = "key_max";
	private static final String KEY_PHOTOS = "photos";
	private static final int COLUMNS = 3;

	private int max;
	private int cellSize;
	private final List<String> paths = new ArrayList<String>();
	private final List<String> selected = new ArrayList<String>();
	private Button btnOk;
	private PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		max = getIntent().getIntExtra(KEY_MAX, 10);
		cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout head = new LinearLayout(this);
		head.setOrientation(LinearLayout.HORIZONTAL);
		head.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(this);
		title.setText("选择图片");
		head.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		btnOk = new Button(this);
		btnOk.setId(R.id.btn_right_lh);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ok();
			}
		});
		head.addView(btnOk);
		root.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		GridView grid = new GridView(this);
		grid.setId(R.id.gv_photos_ar);
		grid.setNumColumns(COLUMNS);
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(position);
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		loadImages();
		updateButton();
	}

	/** The device's images, newest first. */
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				while (cursor.moveToNext()) {
					paths.add(cursor.getString(column));
				}
			} finally {
				cursor.close();
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void toggle(int position) {
		String path = paths.get(position);
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= max) {
			Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateButton();
	}

	private void updateButton() {
		btnOk.setText("确定(" + selected.size() + "/" + max + ")");
	}

	private void ok() {
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		for (String path : selected) {
			photos.add(new PhotoModel(path));
		}
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_PHOTOS, photos);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	/** Decodes the image scaled down to about the cell size. */
	private Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				cell = new FrameLayout(PhotoSelectorActivity.this);
				cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				ImageView image = new ImageView(PhotoSelectorActivity.this);
				image.setId(R.id.iv_photo_lpsi);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				CheckBox check = new CheckBox(PhotoSelectorActivity.this);
				check.setId(R.id.cb_photo_lpsi);
				// the cell takes the click, so the grid's item click ticks it
				check.setFocusable(false);
				check.setClickable(false);
				cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			}
			String path = paths.get(position);
			ImageView image = (ImageView) cell.findViewById(R.id.iv_photo_lpsi);
			if (!path.equals(image.getTag())) {
				image.setImageBitmap(thumbnail(path));
				image.setTag(path);
			}
			((CheckBox) cell.findViewById(R.id.cb_photo_lpsi)).setChecked(selected.contains(path));
			return cell;
		}
	}
}
