/*
 * Replaces ImageView drawing completely, since onDraw never calls super, so scaleType and padding
 * have no effect. Each draw turns the drawable into a bitmap and paints it through a BitmapShader
 * scaled to cover a circle of imageRadius. The rings are then stroked around it. The border
 * attributes are read only in the three-argument constructor; a view built in code has thickness
 * and colors 0 and so draws no rings.
 */
package cn.weltavex.misp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.weltavex.misp.R;

/**
 * An ImageView drawn as a circle (the image centre-cropped into it), with an optional border of
 * border_thickness drawn as an outer ring (border_outside_color) and an inner ring
 * (border_inside_color).
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	/**
	 * Both paints are reused across draws; the shader is replaced on every draw.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		// Stroke style makes drawCircle paint a ring centred on the given radius.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth();
		int h = getHeight();
		// Nothing is drawn before layout or when no drawable is set.
		if (drawable == null || w == 0 || h == 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			return;
		}
		float cx = w / 2f;
		float cy = h / 2f;
		float radius = Math.min(w, h) / 2f;
		// Each nonzero color takes one thickness off the image radius, and color 0 means no ring.
		// Example: a 100×80 view with thickness 4 and both colors has radius 40 and imageRadius
		// 32.
		int rings = (insideColor != 0 ? 1 : 0) + (outsideColor != 0 ? 1 : 0);
		float imageRadius = radius - borderThickness * rings;

		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The larger factor makes the bitmap cover the whole circle. Example: a 200×100 bitmap
		// with imageRadius 32 gives max(0.32, 0.64) = 0.64, so it becomes 128×64, centred, with
		// its sides cropped.
		float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, imageRadius, paint);

		borderPaint.setStrokeWidth(borderThickness);
		// The stroke is centred on its path, so the first ring sits half a thickness in from the
		// edge. With radius 40 and thickness 4 the outer ring covers 36–40 and the inner ring
		// 32–36, meeting the image edge at 32.
		float ring = radius - borderThickness / 2f;
		if (outsideColor != 0) {
			borderPaint.setColor(outsideColor);
			canvas.drawCircle(cx, cy, ring, borderPaint);
			ring -= borderThickness;
		}
		if (insideColor != 0) {
			borderPaint.setColor(insideColor);
			canvas.drawCircle(cx, cy, ring, borderPaint);
		}
	}

	/**
	 * A BitmapDrawable gives its own bitmap, which onDraw still checks for null. Any other
	 * drawable is rendered into a new ARGB_8888 bitmap at its intrinsic size on each draw. A
	 * drawable without an intrinsic size returns null, and nothing is drawn.
	 */
	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(canvas);
		return bitmap;
	}
}
