package `fun`.harshit.keelmaps.ui.map

import `fun`.harshit.keelmaps.data.Bbox
import `fun`.harshit.keelmaps.data.LatLon

/** Camera position. */
class Viewport(val box: Bbox, val zoom: Double, val centre: LatLon, val bearing: Double)
