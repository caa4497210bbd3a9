package `fun`.harshit.keelmaps.data

/** A group of news headlines at one map point. */
data class NewsCluster(val key: String, val point: LatLon, val items: List<NewsItem>) {
    val count: Int get() = items.size
    val bbox: Bbox? get() = Bbox.of(items.map { it.point })
    /** The most recent headline. */
    val top: NewsItem get() = items.maxBy { it.publishedMs }
}
