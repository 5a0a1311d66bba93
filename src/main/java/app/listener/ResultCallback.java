/*
 * Generic callback that receives a single result object when an operation finishes.
 */
package app.listener;

/**
 * 用于希望有返回结果获取的回调
 */
public interface ResultCallback<T> {
    void onResult(final T t);
}
