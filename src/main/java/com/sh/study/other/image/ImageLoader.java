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

import com.bumptech.glide.l;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.m;
import com.bumptech.glide.request.target.j;
import com.sh.study.StudyApplication;

import java.io.File;

/**
 * to load image using glide package
 */
public class ImageLoader {
  private static Context context;
  private static ImageLoader instance = new ImageLoader();

  /**
   * Sets the decode format and keeps the context that every later load uses; must run before any
   * load.
   */
  public static void init(Context context) {
    new m(context)
        .a(DecodeFormat.ALWAYS_ARGB_8888);

    ImageLoader.context = context;
  }

  public static ImageLoader getInstance() {
    return instance;
  }

  public void loadBitmap(String url, final BitmapCallback callback) {
    l.c(context)
        .a(url)
        .j()
        .b(new j<Bitmap>() {
          @Override
          public void a(Bitmap bitmap, com.bumptech.glide.request.a.c<? super Bitmap> animation) {
            callback.onSuccess(bitmap);
          }

          @Override
          public void a(Exception e, Drawable errorDrawable) {
            callback.onFailure();
          }
        });
  }

  public void loadBitmap(int res, final BitmapCallback callback) {
    l.c(context)
        .a(res)
        .j()
      .b(new j<Bitmap>() {
        @Override
        public void a(Bitmap bitmap, com.bumptech.glide.request.a.c<? super Bitmap> animation) {
          callback.onSuccess(bitmap);
        }

        @Override
        public void a(Exception e, Drawable errorDrawable) {
          callback.onFailure();
        }
      });
  }

  public void loadBitmap2(String url, BitmapCallback callback) {
    loadBitmap(url, callback);
  }

  public void showCircleImage(ImageView imageView, String url) {
    l.c(context).a(url)
        .a(new CircleTransform(context))
        .a(imageView);
  }

  public void showCircleImage(ImageView imageView, String url, int errorId) {
    l.c(context).a(url)
        .d(errorId)
        .a(new CircleTransform(context))
        .a(imageView);
  }

  public void showCircleImage2(ImageView img, String url, int errorId) {
    showCircleImage(img, url, errorId);
  }

  public void showImage(ImageView imageView, String url, int errorId) {
    l.c(context).a(url).d(errorId).a(imageView);
  }

  public void showImage(ImageView imageView, String url) {
    // The current drawable stays as placeholder, so the old image shows until the new one arrives.
    l.c(context).a(url).f().e().a(imageView.getDrawable()).
            a(imageView);
  }

  public void showImageIfValid(ImageView imageView, String url) {
    if (url != null) {
      showImage(imageView, url);
    }
  }

  public void showImageIfValid(ImageView imageView, String url, int errorId) {
    // Blank or whitespace urls are skipped, leaving the view unchanged.
    if (url != null && url.trim().length() > 0) {
      showImage(imageView, url, errorId);
    }
  }

  public void preload(String url) {
  }

  /**
   * errorId is accepted but no error image is set.
   */
  public void showRoundImage(ImageView imageView, String url, int radius, int errorId) {
    l.c(context).a(url)
        .a(new RoundedTransform(context, radius))
        .a(imageView);
  }

  public void showRoundImage(ImageView imageView, int res, int radius, int error) {
    l.c(context).a(res)
        .a(new RoundedTransform(context, radius))
        .a(imageView);
  }

  public void showRoundImage2(ImageView img, String url, int r, int errorId) {
    showRoundImage(img, url, r, errorId);
  }

  public void showRoundImage2(ImageView imageView, int res, int radius, int error) {
    showRoundImage(imageView, res, radius, error);
  }

  public void clear(com.bumptech.glide.request.target.l<?> fut) {
    l.a(fut);
  }

  public void clearCache() {
    // The disk cache is cleared on a worker thread and the memory cache on the calling thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        l.b(StudyApplication.getInstance()).l ();
      }
    }).start();

    l.b(StudyApplication.getInstance()).k ();
  }

  public long getCacheSize() {
    // Sums every file under the cache folder, recursing into subfolders.
    long size = getFolderSize(l.a(StudyApplication.getInstance()));
    return size;
  }

  private long getFolderSize(File file) {
    long size = 0;
    // listFiles returns null for a missing or unreadable folder, which throws in the loop.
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

  class RoundedTransform extends e {

    private float radius = 0f;

    public RoundedTransform(Context context, final int dp) {
      super(context);
      // The radius is in dp, scaled by the screen density, e.g. 4 dp at density 2.0 gives 8 px.
      this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public RoundedTransform(final Context context) {
      this(context, 4);
    }

    @Override
    protected Bitmap a(com.bumptech.glide.load.engine.a.c pool, Bitmap toTransform,
        int outWidth, int outHeight) {
      return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(com.bumptech.glide.load.engine.a.c pool, Bitmap source) {
      if (source == null) return null;

      // A pooled bitmap of matching size is reused when one exists; otherwise a new one is made.
      Bitmap bitmap = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

      if (bitmap == null) {
        bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      BitmapShader shader =
          new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      paint.setShader(shader);
      paint.setAntiAlias(true);
      canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);

      return bitmap;
    }

    @Override
    public String a() {
      // The rounded radius is part of the cache key, so each radius is cached separately.
      return getClass().getName() + Math.round(radius);
    }
  }

  public class CircleTransform extends e {

    public CircleTransform(Context context) {
      super(context);
    }

    @Override
    protected Bitmap a(com.bumptech.glide.load.engine.a.c pool, Bitmap toTransform,
        int outWidth, int outHeight) {
      return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(com.bumptech.glide.load.engine.a.c pool, Bitmap source) {
      if (source == null) return null;

      // Crops the centered square, e.g. 100x60 gives size 60 at x 20, y 0.
      int size = Math.min(source.getWidth(), source.getHeight());
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

      Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      // Circle radius is half the square side, centered in it.
      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);
      return result;
    }

    @Override
    public String a() {
      return getClass().getName();
    }
  }
}
