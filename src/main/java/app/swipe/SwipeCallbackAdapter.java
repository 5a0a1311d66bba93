/*
 * Abstract base implementing the method-free Swipeable marker and leaving the five swipe lifecycle
 * callbacks to subclasses.
 */
package app.swipe;

public abstract class SwipeCallbackAdapter implements Swipeable {


    public abstract void onSwipeEnd(boolean finished);

    public abstract void onSwipeFinished(boolean finished);

    public abstract void onSwipeCancel();

    public abstract void onSwipeReset();

    public abstract void onSwipeStart();
}
