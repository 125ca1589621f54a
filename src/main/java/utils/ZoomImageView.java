/*
 * Shows a bitmap through an image Matrix with pinch zoom, panning and tap-to-click. onMeasure fits
 * the bitmap inside the view, centres it and resets the zoom. The touch listener passes every
 * event to a ScaleGestureDetector, whose listener scales the matrix between minZoom and maxZoom,
 * and the listener itself pans the matrix on move events. Both paths share the matrix, the zoom
 * factor and the offsets computed in onMeasure and onScale, and both clamp the translation at the
 * image edges. onMeasure divides by the bitmap size that only setImageBitmap records.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends AppCompatImageView {

    Context context;

    // matrix to scale the image
    Matrix matrix = new Matrix();

    /**
     * Set by down, pointer and up events and by onScaleBegin; move events pan only in DRAG or
     * ZOOM.
     */
    int touchMode = NONE;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    PointF lastTouch = new PointF();
    PointF downPoint = new PointF();

    /**
     * zoom is relative to the fitted scale set in onMeasure, so 1 shows the whole bitmap and 4
     * shows it four times larger by default.
     */
    float minZoom = 1.0f;
    float maxZoom = 4.0f;
    float zoom = 1.0f;

    ScaleGestureDetector scaleDetector;

    /**
     * Half the empty margin the fit leaves on each axis, which is also the starting translation.
     */
    float offsetY;
    float offsetX;
    float bitmapWidth;
    float bitmapHeight;
    float viewWidth;
    float viewHeight;

    /**
     * On-screen size of the fitted image at zoom 1.
     */
    float contentHeight;
    float contentWidth;
    /**
     * How far the translation may go below zero on each axis; moves and shrinking scales keep the
     * translation between minus this value and zero.
     */
    float maxOffsetX;
    float maxOffsetY;

    float[] matrixValues;

    public ZoomImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.setClickable(true);
        this.context = context;
        scaleDetector =  new ScaleGestureDetector(context, new ZoomScaleListener());
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first, so onScaleBegin can switch touchMode to
                // ZOOM before the switch below handles the same event.
                scaleDetector.onTouchEvent(event);
                matrix.getValues(matrixValues);
                float originalOffsetY = matrixValues[Matrix.MTRANS_Y];
                float originalOffsetX = matrixValues[Matrix.MTRANS_X];
                PointF currentPoint = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        downPoint.set(lastTouch);
                        touchMode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        downPoint.set(lastTouch);
                        touchMode = ZOOM;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = NONE;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;

                        // A tap moves under 3 pixels on each axis between down and up. Down at
                        // (100,100) and up at (102,101) gives 2 and 1 and clicks; up at (103,100)
                        // gives 3 and does not.
                        int tapMaxDistance = 3;
                        int xDownUp = (int)Math.abs(currentPoint.x - downPoint.x);
                        int yDownUp = (int)Math.abs(currentPoint.y - downPoint.y);

                        if (xDownUp < tapMaxDistance && yDownUp < tapMaxDistance) {
                            performClick();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // At the fitted zoom a one-finger drag does nothing; panning starts only
                        // once zoom exceeds minZoom or during a pinch.
                        if (touchMode == ZOOM || (touchMode == DRAG && zoom > minZoom)) {
                            float deltaX = currentPoint.x - lastTouch.x;
                            float deltaY = currentPoint.y - lastTouch.y;
                            float scaleWidth = Math.round(ZoomImageView.this.contentWidth * zoom);
                            float scaleHeight = Math.round(ZoomImageView.this.contentHeight * zoom);
                            // When the scaled width is still narrower than the view, horizontal
                            // moves are dropped and only Y is clamped. With offset Y at -50 and a
                            // move of +80, nextY is 30, so deltaY becomes 50 and the image stops
                            // at 0.
                            if (scaleWidth < ZoomImageView.this.viewWidth) {
                                deltaX = 0;
                                float nextY = originalOffsetY + deltaY;
                                if (nextY > 0) {
                                    deltaY = -originalOffsetY;
                                } else if (nextY < -ZoomImageView.this.maxOffsetY) {
                                    deltaY = -(originalOffsetY + ZoomImageView.this.maxOffsetY);
                                }
                            } else if (scaleHeight < ZoomImageView.this.viewHeight) {
                                // Mirror case for a scaled height narrower than the view: vertical
                                // moves are dropped and X is clamped.
                                deltaY = 0;
                                float nextX = originalOffsetX + deltaX;
                                if (nextX > 0) {
                                    deltaX = -originalOffsetX;
                                } else if (nextX < -ZoomImageView.this.maxOffsetX) {
                                    deltaX = -(originalOffsetX + ZoomImageView.this.maxOffsetX);
                                }
                            } else {
                                float nextX = originalOffsetX + deltaX;
                                if (nextX > 0) {
                                    deltaX = -originalOffsetX;
                                } else if (nextX < -ZoomImageView.this.maxOffsetX) {
                                    deltaX = -(originalOffsetX + ZoomImageView.this.maxOffsetX);
                                }
                                float nextY = originalOffsetY + deltaY;
                                if (nextY > 0) {
                                    deltaY = -originalOffsetY;
                                } else if (nextY < -ZoomImageView.this.maxOffsetY) {
                                    deltaY = -(originalOffsetY + ZoomImageView.this.maxOffsetY);
                                }
                            }
                            matrix.postTranslate(deltaX, deltaY);
                            // lastTouch advances only after a move is applied, so each delta is
                            // measured from the previous move event.
                            lastTouch.set(currentPoint.x, currentPoint.y);
                        }
                        break;
                }

                ZoomImageView.this.setImageMatrix(matrix);
                ZoomImageView.this.invalidate();
                return  true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
    }

    /**
     * Only later scale gestures use the new limit; the current zoom is not clamped to it.
     */
    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    private class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies zoom by the gesture factor; when that passes a limit, it rewrites the
            // factor so the matrix and zoom stay in step. Zoom 3.5 times 1.5 would be 5.25, so
            // zoom becomes 4 and the factor becomes 4/3.5, about 1.14.
            float scaleFactor = detector.getScaleFactor();
            float originScale = zoom;
            zoom *= scaleFactor;
            if (zoom > maxZoom) {
                zoom = maxZoom;
                scaleFactor = maxZoom / originScale;
            }
            else if (zoom < minZoom) {
                zoom = minZoom;
                scaleFactor = minZoom / originScale;
            }

            // Overflow of the scaled image past the view: with a 1000-pixel view, offsetX 100 and
            // zoom 2, the image is 1600 wide and maxOffsetX is 2000 - 1000 - 400 = 600.
            maxOffsetX = viewWidth*zoom -viewWidth - (2*offsetX*zoom);
            maxOffsetY = viewHeight*zoom -viewHeight - (2*offsetY*zoom);

            // While the image fits the view on either axis, it scales around the view centre so it
            // stays centred on that axis. After shrinking, the translation is clamped on the axis
            // that overflows.
            if (contentWidth*zoom <= viewWidth || contentHeight*zoom <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight/2);
                if (scaleFactor < 1) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if (scaleFactor < 1) {
                        if (Math.round(contentWidth * zoom) < viewWidth) {
                            if(y < -maxOffsetY) matrix.postTranslate(0, -(y + maxOffsetY));
                            else if(y > 0) matrix.postTranslate(0, -y);
                        } else {
                            if(x < -maxOffsetX) matrix.postTranslate(-(x + maxOffsetX), 0);
                            else if(x > 0) matrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                // Once the image is larger than the view both ways, scaling follows the pinch
                // focus. Only shrinking can pull an edge inside the view, so only then are both
                // axes clamped.
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                matrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                if (scaleFactor < 1) {
                    if(x < -maxOffsetX) matrix.postTranslate(-(x + maxOffsetX), 0);
                    else if(x > 0) matrix.postTranslate(-x, 0);
                    if(y < -maxOffsetY) matrix.postTranslate(0, -(y + maxOffsetY));
                    else if(y > 0) matrix.postTranslate(0, -y);
                }
            }
            return true;
        }
    }

    /**
     * Fits the bitmap using the smaller of the two ratios and centres it. A 2000x1000 bitmap in a
     * 1000x800 view gives ratios 0.5 and 0.8, scale 0.5, a 1000x500 image, offsetX 0 and offsetY
     * 150. setScale discards any earlier zoom and pan, so every measure pass resets the view to
     * zoom 1.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        float scaleX = (float) viewWidth / bitmapWidth;
        float scaleY = (float) viewHeight / bitmapHeight;
        float scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        zoom = 1;
        offsetY = viewHeight - (scale * bitmapHeight);
        offsetX = viewWidth - (scale * bitmapWidth);
        offsetY /= 2;
        offsetX /= 2;
        matrix.postTranslate(offsetX, offsetY);
        contentWidth = viewWidth - (2 * offsetX);
        contentHeight = viewHeight - (2 * offsetY);
        maxOffsetX = viewWidth*zoom -viewWidth - (2*offsetX*zoom);
        maxOffsetY = viewHeight*zoom -viewHeight - (2*offsetY*zoom);
        setImageMatrix(matrix);
    }
}
