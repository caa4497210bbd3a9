// Stand-in for MapLibre's layers and their properties (org.maplibre.android.style.layers): each
// layer keeps its source, its filter and its properties as values; nothing is drawn. Not MapLibre.
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression
import org.maplibre.geojson.Feature

class PropertyValue<T>(val name: String, val value: T)

open class Layer(val id: String, val sourceId: String) {
    private val properties = LinkedHashMap<String, Any?>()
    private var filter: Expression? = null

    /**
     * Only records each value under its name, with a later value replacing an earlier one;
     * MapLibre hands them to its renderer, and nothing here checks a value's type.
     */
    fun setProperties(vararg values: PropertyValue<*>) {
        values.forEach { properties[it.name] = it.value }
    }

    /**
     * Kept only for queries: Expression here evaluates just literal, get, to-number and ==, and
     * any other filter counts as a match, whereas MapLibre evaluates the full filter.
     */
    fun setFilter(filter: Expression) {
        this.filter = filter
    }

    val visibility: PropertyValue<String> get() = PropertyValue("visibility", properties["visibility"] as? String ?: Property.VISIBLE)

    /** Whether [f] passes the layer's filter. */
    internal fun matches(f: Feature) = filter?.evaluate(f) != false

    /** The name of the icon drawn for [f], if the layer draws one. */
    internal fun icon(f: Feature): String? = properties["icon-image"].let { if (it is Expression) it.evaluate(f)?.toString() else it as? String }
}

class CircleLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg values: PropertyValue<*>) = apply { setProperties(*values) }
}

class HeatmapLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg values: PropertyValue<*>) = apply { setProperties(*values) }
}

class LineLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg values: PropertyValue<*>) = apply { setProperties(*values) }
}

class SymbolLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg values: PropertyValue<*>) = apply { setProperties(*values) }
}

object Property {
    const val VISIBLE = "visible"
    const val NONE = "none"
    const val LINE_CAP_ROUND = "round"
    const val LINE_JOIN_ROUND = "round"
    const val ICON_ANCHOR_BOTTOM = "bottom"
    const val ICON_ROTATION_ALIGNMENT_MAP = "map"
}

object PropertyFactory {
    fun visibility(value: String) = PropertyValue("visibility", value)
    fun heatmapWeight(value: Any) = PropertyValue("heatmap-weight", value)
    fun heatmapIntensity(value: Any) = PropertyValue("heatmap-intensity", value)
    fun heatmapRadius(value: Any) = PropertyValue("heatmap-radius", value)
    fun heatmapOpacity(value: Any) = PropertyValue("heatmap-opacity", value)
    fun heatmapColor(value: Any) = PropertyValue("heatmap-color", value)
    fun lineColor(value: Any) = PropertyValue("line-color", value)
    fun lineWidth(value: Any) = PropertyValue("line-width", value)
    fun lineOpacity(value: Any) = PropertyValue("line-opacity", value)
    fun lineCap(value: Any) = PropertyValue("line-cap", value)
    fun lineJoin(value: Any) = PropertyValue("line-join", value)
    fun circleColor(value: Any) = PropertyValue("circle-color", value)
    fun circleOpacity(value: Any) = PropertyValue("circle-opacity", value)
    fun circleRadius(value: Any) = PropertyValue("circle-radius", value)
    fun circleStrokeColor(value: Any) = PropertyValue("circle-stroke-color", value)
    fun circleStrokeWidth(value: Any) = PropertyValue("circle-stroke-width", value)
    fun iconImage(value: Any) = PropertyValue("icon-image", value)
    fun iconColor(value: Any) = PropertyValue("icon-color", value)
    fun iconHaloColor(value: Any) = PropertyValue("icon-halo-color", value)
    fun iconHaloWidth(value: Any) = PropertyValue("icon-halo-width", value)
    fun iconAnchor(value: Any) = PropertyValue("icon-anchor", value)
    fun iconAllowOverlap(value: Any) = PropertyValue("icon-allow-overlap", value)
    fun iconIgnorePlacement(value: Any) = PropertyValue("icon-ignore-placement", value)
    fun iconRotate(value: Any) = PropertyValue("icon-rotate", value)
    fun iconRotationAlignment(value: Any) = PropertyValue("icon-rotation-alignment", value)
}
