package app.swipe;

/**
 * Marker type with no members; SwipeCallbackAdapter implements it.
 */
public interface Swipeable {
}
