package app.collection;

import java.util.Collection;

import markers.CollectionMarker;

/**
 * Raw Collection type, so elements are unchecked Objects for subclasses.
 */
public abstract class BaseCollection implements Collection, CollectionMarker {
}
