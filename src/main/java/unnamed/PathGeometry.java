/*
 * Provides an outline shape that is either parsed from path data (kind 0) or wrapped around an
 * existing PlatformPath (kind 1). For parsed data, createOutline returns a copy scaled to the
 * requested size; a wrapped path is returned as it is.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathGeometry implements PathSource {
  public final byte kind;

  public final PlatformPath path;

  public PathGeometry(String data) {
    this.kind = 0;
    PathDataParser parser = new PathDataParser((byte) 1);

    // The parser's command list is cleared and reused, or created when absent, before parse fills
    // it.
    ArrayList path = parser.commands;
    if (path == null) {
      path = new ArrayList();
      parser.commands = path;
    } else {
      path.clear();
    }
    parser.parse(data, path);

    PlatformPath base = AndroidPaths.newPath();

    ArrayList commands = parser.commands;
    PlatformPath finalPath;
    // If the list is null, an empty path is used instead.
    if (commands != null) {
      finalPath = PathCommandUtil.buildPath(commands, base);
    } else {
      finalPath = AndroidPaths.newPath();
    }

    this.path = finalPath;
  }

  @Override
  public final OutlineBase createOutline(long size, LayoutDirectionKind direction, DensityScope density) {
    switch (this.kind) {
      case 0: {
        // Copying first keeps the stored path unscaled for later calls. For a size of 48 by 96,
        // the scale is 2 by 4.
        PlatformPath newPath = AndroidPaths.newPath();
        PlatformPath.addPath(newPath, this.path);
        float[] values = MatrixUtils.newArray();
        // The path data is laid out on a 24-unit grid.
        MatrixUtils.setScale(values, Float.intBitsToFloat((int)(size >> 32)) / 24.0F, Float.intBitsToFloat((int)(size & 0xffffffffL)) / 24.0F);
        Matrix matrix = newPath.matrix;
        if (matrix == null) {
          matrix = new Matrix();
          newPath.matrix = matrix;
        }
        MatrixHelper.setValues(matrix, values);
        Path platformPath = newPath.path;
        platformPath.transform(newPath.matrix);
        return new PathOutline(newPath);
      }
      default:
        // This outline shares the stored path instance and ignores size.
        return new PathOutline(this.path);
    }
  }

  public PathGeometry(PlatformPath path) {
    this.kind = 1;
    this.path = path;
  }
}
