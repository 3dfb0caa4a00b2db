/*
 * Paints the preview inside a launcher folder icon in one of two looks, picked by a style string.
 * create builds the matching subclass and shows or hides the icon's own image view to suit it. On
 * each draw, a subclass reads the folder's items in reading order and sizes its layout from the
 * first item's top compound drawable through sizeFromDrawable and setSize. It then fills one
 * reused ItemTransform per item and hands it to drawItem. AndroidStyle tiles up to four items in a
 * two-by-two grid, while WindowStyle draws up to two items rotated in 3D between a background
 * bitmap and an overlay bitmap.
 */
package com.welrovan.folderstyle;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.base.text.util.StringBuilders;
import com.welrovan.desktop.base.GridConfig;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;

import java.util.ArrayList;

public abstract class FolderStyle  {

  public FolderIcon folderIcon;

  public FolderStyle(FolderIcon folderIcon) {
    this.folderIcon = folderIcon;
  }

  /**
   * Any style string other than the two cases returns null and leaves the image view untouched; a
   * null string makes the switch throw a NullPointerException.
   */
  public static FolderStyle create(String style, FolderIcon folderIcon, GridConfig gridConfig) {
    FolderStyle init = null;
    ImageView babychat = folderIcon.findViewById(R.id.foldicon_icon);

    switch (style) {
      case "desktop_folder_style_window":
        init = new WindowStyle(folderIcon, gridConfig);
        // The window style paints its own background bitmaps, so the icon's image view is hidden
        // rather than drawn underneath.
        babychat.setVisibility(View.INVISIBLE);
        break;
      case "desktop_folder_style_android":
        init = new AndroidStyle(folderIcon, gridConfig);
        babychat.setVisibility(View.VISIBLE);

        babychat.setImageResource(R.drawable.fill_flock_icon2);
        break;
    }
    return init;
  }

  public abstract void draw(Canvas canvas);

  public abstract String getStyleName();

  public abstract void setSize(int mWidth, int mHeight);

  /**
   * The drawable must be non-null. Width falls back to the intrinsic width when the bounds are
   * still empty, and height is taken from the icon's measured width.
   */
  public void sizeFromDrawable(Drawable drawable) {
    int w = drawable.getBounds().width() == 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
    int h = folderIcon.getMeasuredWidth();
    setSize(w, h);
  }

  /**
   * Shared scratch rect that holds a drawable's own bounds while drawItem draws it at item size,
   * so the bounds can be put back afterwards.
   */
  public static final Rect tmpBounds = new Rect();

  /**
   * Placement of one drawable: translation before the style's offsets, a uniform scale, and a
   * Y-axis rotation in degrees that only WindowStyle uses.
   */
  public static class ItemTransform {
    public float transX;
    public float transY;
    public float scale;
    public float rotate;
    public int alpha;

    public Drawable drawable;

    // alpha is accepted but not stored
    public ItemTransform(float transX, float transY, float scale, float rotate, int alpha) {
      this.transX = transX;
      this.transY = transY;
      this.scale = scale;
      this.rotate = rotate;
    }
    @Override
    public String toString() {
      return StringBuilders.newBuilder("transX:").append(transX).append(" transY:").append(transY).append(" scale:").append(scale)
          .append(" rotate:").append(rotate).toString();
    }
  }

  public static class AndroidStyle extends FolderStyle {

    /**
     * Clears no paint flags and adds anti-aliasing and bitmap filtering to every draw on the
     * canvas.
     */
    public static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public GridConfig config;
    public ItemTransform itemTransform = new ItemTransform(0, 0, 0, 0, 0);
    public boolean expanded = false;
    public int itemSize;
    /**
     * Starts at -1 so the first setSize call with a real measured height recomputes the layout.
     */
    public int lastHeight = -1;
    public int offsetX;
    public int offsetY;
    public int gridSize;
    public float iconScale = 1.0f;
    public ItemTransform previewTransform = new ItemTransform(0, 0, 0, 0, 0);

    public AndroidStyle(FolderIcon folderIcon, GridConfig gridConfig) {
      super(folderIcon);
      this.config = gridConfig;
    }

    @Override
    public String getStyleName() {
      return "desktop_folder_style_android";
    }

    /**
     * Recomputes only when the item size or height changes. Example: width 100, scale 1.0,
     * gridPadding 120, iconPadding 10 gives itemSize 69 and gridSize 69. With height 100, offsetX
     * = 31/2 (integer division) - 1.725 = 13, and offsetY also comes to 13. Note that offsetX is
     * derived from the height and offsetY from the width.
     */
    @Override
    public void setSize(int width, int height) {
      iconScale = config.scale;
      int measuredWidth = (int) (width * iconScale);
      int itemSize = (int) (width * (iconScale * 0.69f));
      if (this.itemSize != itemSize || lastHeight != height) {
        this.itemSize = itemSize;
        lastHeight = height;
        gridSize = (int) ((config.gridPadding - config.iconPadding * 2) * (iconScale * 0.69f));
        offsetX = (int) ((lastHeight - gridSize) / 2 - this.itemSize * 0.05f / 2);
        offsetY = (int) ((measuredWidth - gridSize) / 2 - this.itemSize * 0.05f / 2);
      }
    }

    @Override
    public void draw(Canvas canvas) {
     final Folder folder = folderIcon.getFolder();
      if (folder == null) return;
      // An empty collapsed folder draws nothing; when expanded, only previewTransform is drawn.
      if (folder.getItemCount() == 0 && !this.expanded) return;

      ArrayList<View> items = folder.getItemsInReadingOrder();
      if (expanded) {
        Drawable indicator = previewTransform.drawable;
        sizeFromDrawable(indicator);
      } else if (items.size() > 0) {
        Drawable indicator = ((TextView) items.get(0)).getCompoundDrawables()[1];
        sizeFromDrawable(indicator);
      }
      if (!expanded) {
        int num_items_in_stack = Math.min(items.size(), 4);
        for (int i = 0; i < num_items_in_stack; i++) {
          TextView item = (TextView) items.get(i);
          // An item whose text equals the configured title is skipped but still uses up one of the
          // four slots.
          if (item.getText().equals(config.title)) continue;
          Drawable indicator = item.getCompoundDrawables()[1];
          // Halves the grid per item so two fit across it; with gridSize 69 and itemSize 69 the
          // scale is 0.5, so each item appears about 34.5 px wide.
          float scale = gridSize * 1.f / (itemSize * 2);
          float transX;
          float transY;
          // The index maps to a cell: i=3 gives col 1 and row 1, so transX = 34.5 + 3.45 = 37.95,
          // the second term being a 5% gap.
          if (i < 4) {
            int col = i % 2;
            int row = i / 2;
            transX = col * itemSize * scale + col * itemSize * 0.05f;
            transY = row * itemSize * scale + folderIcon.titleView.getPaddingTop() + row * itemSize * 0.05f;
          } else {
            transX = (gridSize - itemSize * scale) / 2;
            transY = transX + folderIcon.titleView.getPaddingTop() / 2;
          }
          // One transform object is overwritten for every item, which works because drawItem
          // consumes it before the next iteration.
          if (itemTransform == null) {
            itemTransform = new ItemTransform(transX, transY, scale, 0, 255);
          } else {
            itemTransform.transX = transX;
            itemTransform.transY = transY;
            itemTransform.scale = scale;
            itemTransform.rotate = 0;
            itemTransform.alpha = 255;
          }
          itemTransform.drawable = indicator;

          drawItem(canvas, itemTransform);
        }
      } else {
        drawItem(canvas, previewTransform);
      }
    }

    /**
     * Draws the drawable at an itemSize square, then clears its color filter and restores its
     * bounds from tmpBounds so the owning TextView's layout is kept; save and restore undo the
     * translate and scale.
     */
    public final void drawItem(Canvas canvas, ItemTransform transform) {
      final int width = itemSize;
      final int height = itemSize;

      float tx = transform.transX + offsetX;
      float ty = transform.transY + offsetY;

      canvas.save();
      canvas.translate(tx, ty);
      canvas.scale(transform.scale, transform.scale);
      Drawable indicator = transform.drawable;
      canvas.setDrawFilter(drawFilter);
      if (indicator != null) {
        tmpBounds.set(indicator.getBounds());
        indicator.setBounds(0, 0, width, height);
        indicator.setFilterBitmap(true);
        indicator.draw(canvas);
        indicator.clearColorFilter();
        indicator.setBounds(tmpBounds);
      }
      canvas.restore();
    }
  }

  public static class WindowStyle extends FolderStyle {
    public static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Both created lazily on the first drawItem and reused afterwards.
     */
    public Camera camera;
    public Matrix matrix;
    public GridConfig config;
    public ItemTransform itemTransform = new ItemTransform(0, 0, 0, 0, 0);
    public boolean expanded = false;
    public int itemSize;
    public int lastHeight = -1;
    public int offsetX;
    public int offsetY;
    public int gridSize;
    public float iconScale = 1.0f;
    public ItemTransform previewTransform = new ItemTransform(0, 0, 0, 0, 0);

    public WindowStyle(FolderIcon folderIcon, GridConfig gridConfig) {
      super(folderIcon);
      this.config = gridConfig;
    }

    /**
     * Returns a new bitmap of NEW_WIDTH by NEW_HEIGHT, or null for null input. The local height
     * holds the source width and width the source height, so a 50x40 source scaled to 100x80 gets
     * factors 2 and 2.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int NEW_WIDTH, int NEW_HEIGHT)
    {

      if (bitmap == null) return null;
      // 定义预转换成的图片的宽度和高度
      int width = bitmap.getHeight();
      int height = bitmap.getWidth();
      Matrix matrix = new Matrix();
      // 计算缩放率，新尺寸除原始尺寸
      float scaleWidth = NEW_WIDTH / ((float) height);
      // 缩放图片动作
      matrix.postScale(scaleWidth, NEW_HEIGHT / ((float) width));
      Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, height, width, matrix, false);
      return bitmap2;
    }
    @Override
    public String getStyleName() {
      return "desktop_folder_style_window";
    }

    /**
     * Same as AndroidStyle, except offsetY is halved, which moves items up: 13 becomes 6.
     */
    @Override
    public void setSize(int width, int height) {
      iconScale = config.scale;
      int measuredWidth = (int) (width * iconScale);
      int itemSize = (int) (width * (iconScale * 0.69f));
      if (this.itemSize != itemSize || lastHeight != height) {
        this.itemSize = itemSize;
        lastHeight = height;
        gridSize = (int) ((config.gridPadding - config.iconPadding * 2) * (iconScale * 0.69f));
        offsetX = (int) ((lastHeight - gridSize) / 2 - this.itemSize * 0.05f / 2);
        offsetY = (int) ((measuredWidth - gridSize) / 2 - this.itemSize * 0.05f / 2);
        offsetY /= 2;
      }
    }

    @Override
    public void draw(Canvas canvas) {
      final Folder folder = folderIcon.getFolder();
      if (folder == null) return;
      // An empty collapsed folder shows only the two config icons stretched to the canvas. Both
      // must be BitmapDrawables for the casts to work, and new scaled bitmaps are made on each
      // draw.
      if (folder.getItemCount() == 0 && !this.expanded) {

        Paint p = new Paint();

        Bitmap bitmap1 =  scaleBitmap(((BitmapDrawable) config.dropIcon).getBitmap(), canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bitmap1, 0, 0, p);
        Bitmap bitmap = scaleBitmap(((BitmapDrawable) config.dragIcon).getBitmap(), canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bitmap, 0, 0, p);
        return;
      }
      ArrayList<View> items = folder.getItemsInReadingOrder();
      Paint p = new Paint();
      // The background goes down first so items paint over it; the overlay at the end of the
      // collapsed branch then covers them.
      Bitmap bitmap1 =  scaleBitmap(((BitmapDrawable) config.dropIcon).getBitmap(), canvas.getWidth(), canvas.getHeight());
      canvas.drawBitmap(bitmap1, 0, 0, p);


      if (expanded) {
        Drawable indicator = previewTransform.drawable;
        sizeFromDrawable(indicator);
      } else if (items.size() > 0) {
        Drawable indicator = ((TextView) items.get(0)).getCompoundDrawables()[1];
        sizeFromDrawable(indicator);
      }
      if (!expanded) {
        int num_items_in_stack = Math.min(items.size(), 2);
        for (int i = 0; i < num_items_in_stack; i++) {
          TextView item = (TextView) items.get(i);
          if (item.getText().equals(config.title)) continue;
          Drawable indicator = item.getCompoundDrawables()[1];
          // Uses the full grid width per item: 69/69 gives 1.0.
          float scale = gridSize * 1.f / (itemSize * 1);
          float transX;
          float transY;
          if (i < 2) {
            // i % 1 is 0 for every i, so both items share transX 0 and the same transY, and they
            // differ only in rotation and skew.
            int col = i % 1;
            int row = i / 1;
            transX = col * itemSize * scale + col * itemSize * 0.05f;
             transY = folderIcon.titleView.getPaddingTop();
          } else {
            transX = (gridSize - itemSize * scale) / 2;
            transY = transX + folderIcon.titleView.getPaddingTop() / 2;
          }
          // The first item turns -45 degrees and the second -60.
          float rotate = i == 0 ? -45 : (i == 1 ? -60 : 0);
          if (itemTransform == null) {
            itemTransform = new ItemTransform(transX, transY, scale, rotate, 255);
          } else {
            itemTransform.transX = transX;
            itemTransform.transY = transY;
            itemTransform.scale = scale;
            itemTransform.rotate = rotate;
            itemTransform.alpha = 255;
          }
          itemTransform.drawable = indicator;

          drawItem(canvas, itemTransform);
       }
        // The overlay is drawn only in the collapsed branch, so an expanded preview has no
        // overlay.
        Bitmap bitmap = scaleBitmap(((BitmapDrawable) config.dragIcon).getBitmap(), canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bitmap, 0, 0, p);
      } else {
        drawItem(canvas, previewTransform);
      }
    }

    /**
     * Example: transX 0 with offsetX 13 gives tx 26. The Y rotation is captured into the matrix
     * between camera.save and camera.restore so it does not accumulate across calls.
     */
    public final void drawItem(Canvas canvas, ItemTransform transform) {
      final int width = itemSize;
      final int height = itemSize;

      float tx = (transform.transX + offsetX) * 2;
      float ty = transform.transY + offsetY;

      canvas.save();
      canvas.translate(tx, ty);
      if (camera == null) {
       camera = new Camera();
      }
      camera.save();
      if (matrix == null) {
        matrix = new Matrix();
      }
      matrix.reset();
      camera.rotateY(transform.rotate);
      camera.getMatrix(matrix);
      camera.restore();
      // Pre-concatenation means a point is skewed first, then scaled, translated, and finally
      // rotated by the camera. The skew is 0.1 for the -45 item and 0.05 for the -60 one.
      matrix.preTranslate(tx, ty);
      matrix.preScale(transform.scale, transform.scale);
      matrix.preSkew(0, transform.rotate >= -45 ? 0.1f : 0.05f);
      // setMatrix replaces the whole canvas matrix, so the position comes from preTranslate rather
      // than the earlier translate; restore puts back the previous matrix.
      canvas.setMatrix(matrix);
      Drawable indicator = transform.drawable;
      canvas.setDrawFilter(drawFilter);
      if (indicator != null) {
        tmpBounds.set(indicator.getBounds());
        indicator.setBounds(0, 0, width, height);
        indicator.setFilterBitmap(true);
        indicator.draw(canvas);
        indicator.clearColorFilter();
        indicator.setBounds(tmpBounds);
      }
      canvas.restore();
    }
  }
}
