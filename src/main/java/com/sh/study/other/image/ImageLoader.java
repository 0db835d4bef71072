/*
 * Wraps Glide behind one shared instance. It loads images into views or hands bitmaps to
 * callbacks, can crop them to a circle or rounded corners, and can clear or measure the image
 * cache. init must run before any load, because every Glide.with call here uses the static context
 * it stores. The first time init runs, it also sets Glide to decode at full ARGB_8888 quality. The
 * two BitmapTransformation inner classes do the cropping when a request names them, drawing into
 * bitmaps taken from Glide's pool where possible.
 */
package com.sh.study.other.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sh.study.StudyApplication;

import java.io.File;

/**
 * to load image using glide package
 */
public class ImageLoader {
  /**
   * Set by init and used by the Glide.with calls in this class; null until then.
   */
  private static Context context;
  private static ImageLoader instance = new ImageLoader();

  public static void init(Context context) {
    // Glide takes a builder only once per process, before its first use.
    if (!Glide.isSetup()) {
      Glide.setup(new GlideBuilder(context)
          .setDecodeFormat(DecodeFormat.ALWAYS_ARGB_8888));
    }

    ImageLoader.context = context;
  }

  public static ImageLoader getInstance() {
    return instance;
  }

  /**
   * Decodes the URL to a Bitmap and hands it to the callback rather than a view; a failed load
   * calls onFailure with no details.
   */
  public void loadBitmap(String url, final BitmapCallback callback) {
    Glide.with(context)
        .load(url)
        .asBitmap()
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
            callback.onSuccess(bitmap);
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            callback.onFailure();
          }
        });
  }

  /**
   * Same as the URL version, but the source is a resource id.
   */
  public void loadBitmap(int res, final BitmapCallback callback) {
    Glide.with(context)
        .load(res)
        .asBitmap()
      .into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
          callback.onSuccess(bitmap);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
          callback.onFailure();
        }
      });
  }

  public void loadBitmap2(String url, BitmapCallback callback) {
    loadBitmap(url, callback);
  }

  public void showCircleImage(ImageView imageView, String url) {
    Glide.with(context).load(url)
        .transform(new CircleTransform(context))
        .into(imageView);
  }

  public void showCircleImage(ImageView imageView, String url, int errorId) {
    Glide.with(context).load(url)
        .error(errorId)
        .transform(new CircleTransform(context))
        .into(imageView);
  }

  public void showCircleImage2(ImageView img, String url, int errorId) {
    showCircleImage(img, url, errorId);
  }

  public void showImage(ImageView imageView, String url, int errorId) {
    Glide.with(context).load(url).error(errorId).into(imageView);
  }

  public void showImage(ImageView imageView, String url) {
    // Reuses the view's current drawable as the placeholder so the old image stays visible while
    // the new one loads; with dontAnimate the new image replaces it without a fade.
    Glide.with(context).load(url).dontAnimate().fitCenter().placeholder(imageView.getDrawable()).
            into(imageView);
  }

  public void showImageIfValid(ImageView imageView, String url) {
    // Only null is rejected here; an empty URL still goes to Glide.
    if (url != null) {
      showImage(imageView, url);
    }
  }

  public void showImageIfValid(ImageView imageView, String url, int errorId) {
    // This overload also skips blank URLs, so no request is made and the error image is not shown
    // for them.
    if (url != null && url.trim().length() > 0) {
      showImage(imageView, url, errorId);
    }
  }

  public void preload(String url) {
  }

  public void showRoundImage(ImageView imageView, String url, int radius, int errorId) {
    Glide.with(context).load(url)
        .transform(new RoundedTransform(context, radius))
        .into(imageView);
  }

  public void showRoundImage(ImageView imageView, int res, int radius, int error) {
    Glide.with(context).load(res)
        .transform(new RoundedTransform(context, radius))
        .into(imageView);
  }

  public void showRoundImage2(ImageView img, String url, int radius, int errorId) {
    showRoundImage(img, url, radius, errorId);
  }

  public void showRoundImage2(ImageView imageView, int res, int radius, int error) {
    showRoundImage(imageView, res, radius, error);
  }

  public void clear(com.bumptech.glide.request.target.Target<?> fut) {
    Glide.clear(fut);
  }

  public void clearCache() {
    // Glide's disk cache must be cleared off the main thread, so it runs on a new thread, while
    // the memory cache is cleared on the calling thread, which Glide expects to be the main one.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Glide.get(StudyApplication.getInstance()).clearDiskCache ();
      }
    }).start();

    Glide.get(StudyApplication.getInstance()).clearMemory ();
  }

  public long getCacheSize() {
    return getFolderSize(Glide.getPhotoCacheDir(StudyApplication.getInstance()));
  }

  /**
   * Walks the folder recursively, adding each file's length in bytes; directories add only the
   * sizes of their contents.
   */
  private long getFolderSize(File file) {
    long size = 0;
    File[] fileList = file.listFiles();
    for (int i = 0; i < fileList.length; i++) {
      if (fileList[i].isDirectory()) {
        size = size + getFolderSize(fileList[i]);
      } else {
        size = size + fileList[i].length();
      }
    }
    return size;
  }

  public interface BitmapCallback {
    void onFailure();
    void onSuccess(Bitmap bitmap);
  }

  class RoundedTransform extends BitmapTransformation {

    private float radius = 0f;

    public RoundedTransform(Context context, final int dp) {
      super(context);
      // Converts dp to pixels with the system density: at density 2.0 the default 4 dp gives an 8
      // px corner radius.
      this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public RoundedTransform(final Context context) {
      this(context, 4);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform,
        int outWidth, int outHeight) {
      return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
      if (source == null) return null;

      // Reuses a same-sized bitmap from Glide's pool when one is free, and creates a new one only
      // otherwise.
      Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

      if (bitmap == null) {
        bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      BitmapShader shader =
          new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      paint.setShader(shader);
      paint.setAntiAlias(true);
      // The clamped shader paints the source through the rounded rectangle, so the corners outside
      // it are not drawn.
      canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);

      return bitmap;
    }

    @Override
    public String getId() {
      // Including the rounded radius makes each radius a separate cache entry, so 4 dp and 8 dp
      // results are never mixed.
      return getClass().getName() + Math.round(radius);
    }
  }

  public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
      super(context);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform,
        int outWidth, int outHeight) {
      return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
      if (source == null) return null;

      // Takes the centered square: a 200x100 source gives size 100, x 50 and y 0, cutting 50 px
      // from each side.
      int size = Math.min(source.getWidth(), source.getHeight());
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

      Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      float r = size / 2f;
      // Draws a circle of radius size/2 at the square's center; the shader fills it from the
      // square, and the corners stay undrawn.
      canvas.drawCircle(r, r, r, paint);
      return result;
    }

    @Override
    public String getId() {
      // The id carries no parameters because every circle crop is the same.
      return getClass().getName();
    }
  }
}
