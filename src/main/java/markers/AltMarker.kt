/*
 * Adds no members to Marker; any implementer is therefore also a Marker.
 */
package markers

interface AltMarker : Marker
