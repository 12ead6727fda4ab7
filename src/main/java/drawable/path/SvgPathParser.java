package drawable.path;

import android.graphics.Matrix;
import android.graphics.Path;
import android.support.v4.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SVG path data for PathDrawable: parsing a path string and scaling the parsed paths.
 */
public class SvgPathParser {

    /**
     * Parses SVG path data ("M10,10 L50,10 ...") into a Path; throws on data that does not parse.
     */
    public static Path parsePath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }

    /**
     * New paths, each original scaled by sx and sy from the origin; the originals stay as they are.
     */
    public static List<Path> scalePaths(float sx, float sy, List<Path> originalPaths, List<String> pathStrings) {
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        List<Path> scaled = new ArrayList<>(originalPaths.size());
        for (Path path : originalPaths) {
            Path copy = new Path();
            path.transform(matrix, copy);
            scaled.add(copy);
        }
        return scaled;
    }
}
