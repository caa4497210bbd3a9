package `fun`.harshit.keelmaps.data

/** One geolocated news headline. */
data class NewsItem(
    val id: String,
    val title: String,
    val source: String,
    val publishedMs: Long,
    val point: LatLon,
    val place: String,
    val category: NewsCategory,
    val url: String,
    val imageUrl: String?,
)
