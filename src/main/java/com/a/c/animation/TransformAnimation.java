/*
 * Applies rotation, scale, translation and alpha to a view by attaching a zero-duration Animation
 * that fills after, so the view is drawn transformed without moving its layout. forView keeps one
 * instance per view in a weak map and attaches it to the view. Each translation setter first
 * records the view's old parent-space bounds, then changes the field, then invalidates the union
 * of the old and new bounds in the parent. computeMatrix builds the transform from the current
 * fields, and applyTransformation rebuilds it each time the framework asks for a transformation.
 */
package com.a.c.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation
  extends Animation
{
  /**
   * Parses the string SDK field; true below API level 11.
   */
  public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
  /**
   * Weak keys, so an entry does not keep its view alive; each view maps to at most one instance
   * here.
   */
  private static final WeakHashMap<View, TransformAnimation> animationCache = new WeakHashMap();
  private final Camera camera;
  public float rotationX;
  public float rotationY;
  public float rotationZ;
  private boolean hasPivot;
  private float pivotX;
  private float pivotY;
  public float alpha;
  public float scaleX;
  public float scaleY;
  public float translationX;
  public float translationY;
  /**
   * Weak so the animation does not keep the view alive; the methods that use it do nothing once
   * the view is collected.
   */
  public final WeakReference<View> viewRef;
  /**
   * Parent-space bounds captured before the latest change by updateLastBounds, then unioned in
   * invalidateView so the area the view used to cover is redrawn too.
   */
  private final RectF lastBounds;
  private final RectF newBounds;
  private final Matrix transformMatrix;
  
  private TransformAnimation(View view)
  {
    this.camera = new Camera();
    this.alpha = 1.0F;
    this.scaleX = 1.0F;
    this.scaleY = 1.0F;
    this.lastBounds = new RectF();
    this.newBounds = new RectF();
    this.transformMatrix = new Matrix();
    // Zero duration with fillAfter keeps the final transformation applied after the animation
    // ends, so the current fields stay in effect on every draw.
    setDuration(0L);
    setFillAfter(true);
    view.setAnimation(this);
    this.viewRef = new WeakReference(view);
  }
  
  /**
   * Returns the animation attached to the view, creating and attaching a new one
   * when the view has none or carries a different animation.
   */
  public static TransformAnimation forView(View view)
  {
    TransformAnimation animation = (TransformAnimation)animationCache.get(view);
    // A cached instance no longer attached to the view (replaced by another animation) is
    // discarded and a new one is attached and cached.
    if ((animation == null) || (animation != view.getAnimation()))
    {
      animation = new TransformAnimation(view);
      animationCache.put(view, animation);
    }
    return animation;
  }
  
  public final void setTranslationX(float translationX)
  {
    // An unchanged value returns early, skipping bounds capture and invalidation.
    if (this.translationX != translationX)
    {
      // Old bounds must be captured before the field changes; otherwise the union would miss the
      // area previously covered and leave stale pixels there.
      updateLastBounds();
      this.translationX = translationX;
      invalidateView();
    }
  }
  
  public final void setTranslationY(float translationY)
  {
    if (this.translationY != translationY)
    {
      updateLastBounds();
      this.translationY = translationY;
      invalidateView();
    }
  }
  
  public final void updateLastBounds()
  {
    View view = (View)this.viewRef.get();
    if (view != null) {
      computeBounds(this.lastBounds, view);
    }
  }
  
  /**
   * Invalidates the area of the parent covered by both the previous and the current bounds.
   */
  public final void invalidateView()
  {
    View view = (View)this.viewRef.get();
    if ((view != null) && (view.getParent() != null))
    {
      View parent = (View)view.getParent();
      RectF bounds = this.newBounds;
      computeBounds(bounds, view);
      bounds.union(this.lastBounds);
      // Rounds outward so partly covered pixels are included, e.g. left 10.4 becomes 10 and right
      // 20.2 becomes 21.
      parent.invalidate((int)Math.floor(bounds.left), (int)Math.floor(bounds.top), (int)Math.ceil(bounds.right), (int)Math.ceil(bounds.bottom));
    }
  }
  
  private void computeBounds(RectF bounds, View view)
  {
    // Starts from the view's local rectangle, maps it through the transform, then offsets by left
    // and top to reach parent coordinates.
    bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
    Matrix matrix = this.transformMatrix;
    matrix.reset();
    computeMatrix(matrix, view);
    this.transformMatrix.mapRect(bounds);
    bounds.offset(view.getLeft(), view.getTop());
    // Negative scale or rotation can map the rectangle inverted; swapping keeps left <= right and
    // top <= bottom for the union and invalidate.
    if (bounds.right < bounds.left)
    {
      float right = bounds.right;
      bounds.right = bounds.left;
      bounds.left = right;
    }
    if (bounds.bottom < bounds.top)
    {
      float top = bounds.top;
      bounds.top = bounds.bottom;
      bounds.bottom = top;
    }
  }
  
  private void computeMatrix(Matrix matrix, View view)
  {
    float width = view.getWidth();
    float height = view.getHeight();
    // Without an explicit pivot, transforms are centred on the view.
    float centerX = (this.hasPivot ? this.pivotX : width / 2.0F);
    float centerY = (this.hasPivot ? this.pivotY : height / 2.0F);
    float rotX = this.rotationX;
    float rotY = this.rotationY;
    float rotZ = this.rotationZ;
    if ((rotX != 0.0F) || (rotY != 0.0F) || (rotZ != 0.0F))
    {
      Camera camera = this.camera;
      camera.save();
      camera.rotateX(rotX);
      camera.rotateY(rotY);
      camera.rotateZ(-rotZ);
      camera.getMatrix(matrix);
      camera.restore();
      // Pre- and post-translation make the camera rotation turn about the pivot rather than the
      // view's top-left corner.
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(centerX, centerY);
    }
    float sx = this.scaleX;
    float sy = this.scaleY;
    if ((sx != 1.0F) || (sy != 1.0F))
    {
      matrix.postScale(sx, sy);
      // Scaling happens about the origin, so this shift moves the pivot back: width 100, pivot 50,
      // sx 2 gives -(0.5)*(200-100) = -50, mapping x 50 to 100 and back to 50.
      matrix.postTranslate(-(centerX / width) * (width * sx - width), -(centerY / height) * (height * sy - height));
    }
    // Translation is applied last, so it is neither scaled nor rotated.
    matrix.postTranslate(this.translationX, this.translationY);
  }
  
  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation t)
  {
    View view = (View)this.viewRef.get();
    if (view != null)
    {
      // interpolatedTime is ignored; every call yields the same transform from the current fields.
      t.setAlpha(this.alpha);
      Matrix matrix = t.getMatrix();
      computeMatrix(matrix, view);
    }
  }
}
