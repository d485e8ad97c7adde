/*
 * Extends DerivedMarker, so implementers also count as DerivedMarker and Marker.
 */
package markers

interface ExtendedMarker : DerivedMarker
