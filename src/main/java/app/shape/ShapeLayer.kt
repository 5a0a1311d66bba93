/*
 * Builds one layer's drawing state from either a JSON object or a LayerData record: opacity,
 * layout box, a 3x3 affine Matrix, an optional ClipPath and its ShapeItems. Both constructors
 * start from the same defaults and overwrite only what the source provides. A source with nothing
 * in it leaves alpha 0, a zero Size, an identity Matrix, no clip path and an empty shape list.
 */
package app.shape

import android.graphics.Matrix
import app.data.LayerData
import app.geometry.Size
import org.json.JSONObject

class ShapeLayer {
    var alpha = 0.0
        private set

    var layout = Size(0.0, 0.0, 0.0, 0.0)
        private set

    var matrix = Matrix()
        private set

    var clipPath: ClipPath? = null
        private set

    /**
     * Unlike the other properties, shapes has a public setter. Both constructors assign it a
     * read-only list.
     */
    var shapes = emptyList<ShapeItem>()

    constructor(`object`: JSONObject) {
        this.alpha = `object`.optDouble("alpha", 0.0)

        var jsonLayout = `object`.optJSONObject("layout")
        if (jsonLayout != null) {
            layout = Size(
                jsonLayout.optDouble("", 0.0), jsonLayout.optDouble("", 0.0),
                jsonLayout.optDouble("width", 0.0), jsonLayout.optDouble("height", 0.0)
            )
        }

        var jsonTransform = `object`.optJSONObject("transform")
        if (jsonTransform != null) {
            // setValues reads a row-major 3x3 matrix. The fixed last row 0, 0, 1 keeps the
            // transform affine, and the fallbacks of 1 on the diagonal and 0 elsewhere form the
            // identity.
            matrix.setValues(
                floatArrayOf(
                    jsonTransform.optDouble("", 1.0).toFloat(),
                    jsonTransform.optDouble("", 0.0).toFloat(),
                    jsonTransform.optDouble("", 0.0).toFloat(),
                    jsonTransform.optDouble("", 0.0).toFloat(),
                    jsonTransform.optDouble("", 1.0).toFloat(),
                    jsonTransform.optDouble("", 0.0).toFloat(),
                    0f,
                    0f,
                    1f
                )
            )
        }

        // org.json's optString returns an empty string for a missing key, so clipPath stays null
        // unless a non-empty value is present.
        var jsonClipPath = `object`.optString("clipPath")
        if (!jsonClipPath.isNullOrEmpty()) {
            this.clipPath = ClipPath(jsonClipPath)
        }

        var jsonShapes = `object`.optJSONArray("shapes")
        if (jsonShapes != null) {
            var list = ArrayList<ShapeItem>()
            var total = jsonShapes.length()
            // Entries that are not JSON objects are skipped, so shapes can end up shorter than the
            // array. toList then stores a read-only list.
            for (i in 0..<total) {
                val item = jsonShapes.optJSONObject(i)
                if (item != null) {
                    list.add(ShapeItem(item))
                }
            }
            this.shapes = list.toList()
        }
    }

    constructor(layerData: LayerData) {
        this.alpha = layerData.alpha?.toDouble() ?: 0.0

        var layerDataLayout = layerData.layout
        if (layerDataLayout != null) {
            layout = Size(
                layerDataLayout.x?.toDouble() ?: 0.0, layerDataLayout.y?.toDouble() ?: 0.0,
                layerDataLayout.width?.toDouble() ?: 0.0, layerDataLayout.height?.toDouble() ?: 0.0
            )
        }

        var layerDataTransform = layerData.transform
        if (layerDataTransform != null) {
            // The row layout is scaleX, skewX, transX / skewY, scaleY, transY / 0, 0, 1. Each
            // missing value falls back to its identity entry.
            matrix.setValues(
                floatArrayOf(
                    layerDataTransform.scaleX ?: 1f,
                    layerDataTransform.skewX ?: 0f,
                    layerDataTransform.transX ?: 0f,
                    layerDataTransform.skewY ?: 0f,
                    layerDataTransform.scaleY ?: 1f,
                    layerDataTransform.transY ?: 0f,
                    0f,
                    0f,
                    1f
                )
            )
        }

        var layerDataPath = layerData.clipPath
        if (!layerDataPath.isNullOrEmpty()) {
            this.clipPath = ClipPath(layerDataPath)
        }

        // Unlike the JSON path, shapes is always replaced here, with one ShapeItem per entry and
        // nothing filtered out.
        this.shapes = layerData.shapes.map { ShapeItem(it) }
    }
}
