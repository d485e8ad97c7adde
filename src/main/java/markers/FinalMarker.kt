/*
 * Extends ExtendedMarker, inheriting DerivedMarker and Marker, and adds no members.
 */
package markers

interface FinalMarker : ExtendedMarker
