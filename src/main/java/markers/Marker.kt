/*
 * Root type with no members, which every other interface here extends.
 */
package markers

interface Marker
