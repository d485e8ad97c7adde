/*
 * Adds no members; implementers are also Marker, the root type.
 */
package markers

interface DerivedMarker : Marker
