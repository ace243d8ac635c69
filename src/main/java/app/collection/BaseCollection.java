/*
 * Abstract raw Collection base that also carries Kotlin's mapped-collection marker interface.
 */
package app.collection;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Declares no members, so concrete subclasses must implement Collection's abstract methods.
 */
public abstract class BaseCollection implements Collection, KMappedMarker {
}
