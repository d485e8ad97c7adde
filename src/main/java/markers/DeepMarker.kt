/*
 * Extends ExtendedMarker, inheriting DerivedMarker and Marker with no added members.
 */
package markers

interface DeepMarker : ExtendedMarker
