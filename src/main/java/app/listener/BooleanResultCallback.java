/*
 * Generic callback that receives a success flag together with a result object.
 */
package app.listener;

/**
 * 用于希望有带成功 失败状态的返回结果获取的回调
 */
public interface BooleanResultCallback<T> {
    void onResult(boolean success, final T t);
}
