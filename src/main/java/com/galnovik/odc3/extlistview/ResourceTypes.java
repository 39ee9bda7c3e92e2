/*
 * Declares an empty final class with no members of its own.
 */
package com.galnovik.odc3.extlistview;

public final class ResourceTypes {
}
