/*
 * Builds a closed outline for a rectangle from four corner treatments and four edge treatments.
 * Corners are indexed 0 top right, 1 bottom right, 2 bottom left, 3 top left; each corner segment
 * is built in a local frame and placed by a matrix that moves it to its bounds corner and rotates
 * it by 90·(i+1) degrees, and each edge starts where its corner ends. Edge i runs from corner i to
 * corner i+1. Scratch paths, points and matrices are instance fields reused by every call, so one
 * builder must not serve two buildPath calls at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import corner.CornerTreatment;

public final class ShapePathBuilder {

    public final ShapePathSegment[] cornerShapes = new ShapePathSegment[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    /**
     * These scratch objects are overwritten on each call and carry nothing between calls.
     */
    public final PointF tmpPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path clipPath = new Path();
    public final ShapePathSegment tmpEdge = new ShapePathSegment();
    public final float[] tmpPoints = new float[2];
    public final float[] tmpPoints2 = new float[2];
    public final Path cornerPath = new Path();
    public final Path boundsPath = new Path();
    /**
     * When false, every edge is appended straight to the main path, skipping the overlap test and
     * the union.
     */
    public boolean clipEnabled = true;
    /**
     * Marker interface; buildPath casts any non-null callback to ShapeCallbackImpl, so another
     * implementation causes a ClassCastException.
     */
    public interface ShapeCallback {
    }
    /**
     * Holder-class idiom: the JVM creates the shared instance on first access to
     * SharedBuilderHolder, and all users then share its scratch state.
     */
    public static final class SharedBuilderHolder {
        public static final ShapePathBuilder instance = new ShapePathBuilder();
    }

    /**
     * Each slot gets its own segment and matrices so the loops in buildPath never meet null.
     */
    public ShapePathBuilder() {
        for (int i = 0; i < 4; ++i) {
            cornerShapes[i] = new ShapePathSegment();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }
    /**
     * Replaces the contents of path with the outline; arcFactor is passed to every corner and edge
     * treatment. With a non-null callback, each corner and edge in absolute coordinates is stored
     * in the owner's cornerCache and edgeCache and its flag cleared.
     */
    public final void buildPath(
            ShapeAppearance appearance,
            float arcFactor,
            RectF bounds,
            ShapeCallback callback,
            Path path) {
        int i;

        // 初始化 Path
        path.rewind();
        edgePath.rewind();
        clipPath.rewind();
        clipPath.addRect(bounds, Path.Direction.CW);

        // ---------------------------
        // 第一步：准备每个角的几何信息和矩阵
        // ---------------------------
        for (i = 0; i < 4; ++i) {
            // 角尺寸
            CornerSize cornerSize = i == 1 ? appearance.bottomRightCornerSize
                    : i == 2 ? appearance.bottomLeftCornerSize
                    : i == 3 ? appearance.topLeftCornerSize
                    : appearance.topRightCornerSize;
            // 角处理器
            CornerTreatment corner = i == 1 ? appearance.bottomRightCorner
                    : i == 2 ? appearance.bottomLeftCorner
                    : i == 3 ? appearance.topLeftCorner
                    : appearance.topRightCorner;

            // 给角段赋值
            ShapePathSegment cornerShape = cornerShapes[i];
            // The treatment writes local geometry into the reused segment; its start and end
            // points are read in both later loops.
            corner.buildCornerPath(cornerShape, arcFactor, cornerSize.getSize(bounds));

            // 角旋转角度（每个角 90 度）
            float angleCounterClockwise = 90 * (i + 1);
            cornerTransforms[i].reset();

            // 角在边界上的坐标：0 右上，1 右下，2 左下，3 左上
            float cornerX;
            float cornerY;
            if (i == 1) {
                cornerX = bounds.right;
                cornerY = bounds.bottom;
            } else if (i == 2) {
                cornerX = bounds.left;
                cornerY = bounds.bottom;
            } else if (i == 3) {
                cornerX = bounds.left;
                cornerY = bounds.top;
            } else {
                cornerX = bounds.right;
                cornerY = bounds.top;
            }
            tmpPoint.set(cornerX, cornerY);

            // 矩阵变换到角位置
            cornerTransforms[i].setTranslate(tmpPoint.x, tmpPoint.y);
            // Rotation is applied before translation, so local points turn about the origin and
            // then move to the corner; e.g. corner 1 uses 180 degrees and corner 3 uses 360, which
            // is no rotation.
            cornerTransforms[i].preRotate(angleCounterClockwise);

            // 边缘的变换矩阵
            tmpPoints[0] = cornerShapes[i].endX;
            tmpPoints[1] = cornerShapes[i].endY;
            cornerTransforms[i].mapPoints(tmpPoints);

            edgeTransforms[i].reset();
            edgeTransforms[i].setTranslate(tmpPoints[0], tmpPoints[1]);
            edgeTransforms[i].preRotate(angleCounterClockwise);
        }

        // ---------------------------
        // 第二步：拼接路径
        // ---------------------------
        for (i = 0; i < 4; ++i) {
            tmpPoints[0] = cornerShapes[i].startX;
            tmpPoints[1] = cornerShapes[i].startY;
            cornerTransforms[i].mapPoints(tmpPoints);

            // Only the first corner opens the contour; each later corner is joined by a straight
            // line from wherever the previous edge ended.
            if (i == 0) {
                path.moveTo(tmpPoints[0], tmpPoints[1]);
            } else {
                path.lineTo(tmpPoints[0], tmpPoints[1]);
            }
            cornerShapes[i].applyToPath(cornerTransforms[i], path);
            if (callback != null) {
                ShapeCallbackImpl shapeCallback = (ShapeCallbackImpl) callback;
                // Flags 0 to 3 mark corners and 4 to 7 edges, as the i + 4 below shows.
                shapeCallback.owner.cornerFlags.set(i, false);
                shapeCallback.owner.cornerCache[i] = cornerShapes[i].createTransformedCopy(cornerTransforms[i]);
            }

            // 连接边
            int nextIndex = (i + 1) % 4;
            // The edge length is the distance from this corner's mapped end to the next corner's
            // mapped start, less 0.001 and floored at 0; ends 100 px apart give 99.999, coinciding
            // points give 0.
            tmpPoints[0] = cornerShapes[i].endX;
            tmpPoints[1] = cornerShapes[i].endY;
            cornerTransforms[i].mapPoints(tmpPoints);

            tmpPoints2[0] = cornerShapes[nextIndex].startX;
            tmpPoints2[1] = cornerShapes[nextIndex].startY;
            cornerTransforms[nextIndex].mapPoints(tmpPoints2);

            // 当前角终点到下一个角起点的距离
            float aSegmentLength = Math.max((float) Math.hypot(
                    tmpPoints[0] - tmpPoints2[0],
                    tmpPoints[1] - tmpPoints2[1]) - 0.001f, 0);

            tmpPoints[0] = cornerShapes[i].endX;
            tmpPoints[1] = cornerShapes[i].endY;
            cornerTransforms[i].mapPoints(tmpPoints);

            float interpolation;
            // Edges 1 and 3 are horizontal, so the offset is measured along x from the centre, the
            // others along y; bounds 0 to 200 wide with an end at x 180 give 80.
            if (i == 1 || i == 3) {
                interpolation = Math.abs(bounds.centerX() - tmpPoints[0]);
            } else {
                interpolation = Math.abs(bounds.centerY() - tmpPoints[1]);
            }

            // The scratch edge is cleared before the edge treatment for index i fills it.
            tmpEdge.reset(0, 270, 0);

            (i == 1 ? appearance.bottomEdge
                    : i == 2 ? appearance.leftEdge
                    : i == 3 ? appearance.topEdge
                    : appearance.rightEdge).buildEdgePath(
                    aSegmentLength, interpolation, arcFactor, tmpEdge);

            cornerPath.reset();
            tmpEdge.applyToPath(edgeTransforms[i], cornerPath);
            // intersectsBounds replaces its path argument with an intersection, so the second test
            // gets its own copy of the edge.
            Path nextCornerPath = new Path(cornerPath);
             // 边与相邻角重叠时，单独画到 edgePath，最后再合并
             if (clipEnabled && (intersectsBounds(cornerPath, i) || intersectsBounds(nextCornerPath, nextIndex))) {
                 cornerPath.op(cornerPath, clipPath, Path.Op.DIFFERENCE);

                 tmpPoints[0] = tmpEdge.startX;
                 tmpPoints[1] = tmpEdge.startY;
                 edgeTransforms[i].mapPoints(tmpPoints);
                 // This subpath opens with its own moveTo, so the main contour gets no segment for
                 // this edge and reaches the next corner by its lineTo.
                 edgePath.moveTo(tmpPoints[0], tmpPoints[1]);
                 tmpEdge.applyToPath(edgeTransforms[i], edgePath);
             } else {
                 // Without overlap the edge continues the main contour from the corner's end.
                 tmpEdge.applyToPath(edgeTransforms[i], path);
             }

             if (callback != null) {
                 ShapeCallbackImpl shapeCallback = (ShapeCallbackImpl) callback;
                 shapeCallback.owner.cornerFlags.set(i + 4, false);
                 shapeCallback.owner.edgeCache[i] = tmpEdge.createTransformedCopy(edgeTransforms[i]);
             }
        }

        // ---------------------------
        // 第三步：闭合
        // ---------------------------
        path.close();
        // close() affects only the current contour, the last edge added to edgePath.
        edgePath.close();

        if (!edgePath.isEmpty()) {
            // Skipped when no edge went to edgePath; otherwise the union merges those edges into
            // the outline.
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Draws corner i into boundsPath in absolute coordinates and replaces path with its
     * intersection with it, so the argument is changed. True when the intersection has a non-empty
     * bounding box, e.g. a 0.5 by 0.5 overlap counts.
     */
    public final boolean intersectsBounds(Path path, int i) {
        boundsPath.reset();
        cornerShapes[i].applyToPath(cornerTransforms[i], boundsPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);

        boundsPath.computeBounds(bounds, true);
        path.op(boundsPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1 && bounds.height() > 1);
    }

}
