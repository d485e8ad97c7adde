/*
 * The nested SealedMarkerImpl extends Marker directly, not its enclosing SealedMarker.
 */
package markers

interface SealedMarker : Marker {

    interface SealedMarkerImpl : Marker
}
