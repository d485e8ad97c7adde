/*
 * Extends AltMarker, so implementers are also AltMarker and Marker.
 */
package markers

interface DeepAltMarker : AltMarker
