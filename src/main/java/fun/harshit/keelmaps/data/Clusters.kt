package `fun`.harshit.keelmaps.data

import kotlin.math.floor

/**
 * Groups [items] into [NewsCluster]s for a map label layer. Items sharing a grid cell at the current
 * zoom collapse into one cluster whose anchor is their mean point, newest item first; at [maxZoom]
 * every item is shown on its own.
 *
 * Buckets are absolute world cells of [cellPx] px, so each item lands in exactly one place and the
 * grouping stays stable while panning.
 *
 * `id` is stable per single item and per cell; for groups it encodes the cell + count.
 */
object Clusters {
    fun cluster(items: List<NewsItem>, zoom: Double, cellPx: Double = 64.0, maxZoom: Double = 15.0): List<NewsCluster> {
        if (items.isEmpty()) return emptyList()
        if (zoom >= maxZoom) return items.map { NewsCluster("n:${it.id}", it.point, listOf(it)) }
        // Half-step snapping keeps cells fixed within each 0.5 zoom band, e.g. 7.3 and 7.4 both
        // use 7.0, while 7.6 uses 7.5.
        val z = floor(zoom * 2) / 2 // snap zoom to half steps
        // Insertion order makes the output follow each cell's first item in input order.
        val groups = LinkedHashMap<Pair<Long, Long>, MutableList<NewsItem>>()
        for (it in items) {
            val cx = floor(Geo.worldX(it.point.lon, z) / cellPx).toLong()
            val cy = floor(Geo.worldY(it.point.lat, z) / cellPx).toLong()
            groups.getOrPut(Pair(cx, cy)) { mutableListOf() }.add(it)
        }
        return groups.map { (k, g) ->
            if (g.size == 1) NewsCluster("n:${g[0].id}", g[0].point, g) else {
                NewsCluster(
                    "g:${k.first}:${k.second}:${g.size}",
                    LatLon(g.map { it.point.lat }.average(), g.map { it.point.lon }.average()),
                    g.sortedByDescending { it.publishedMs },
                )
            }
        }
    }
}
