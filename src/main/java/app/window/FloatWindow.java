/*
 * Abstract floating window whose only contract is a close method.
 */
package app.window;

public abstract class FloatWindow  {
    public abstract void close();

}
