package app.listener;

/**
 * 适用于带有 index 的回调回传，比如列表点击
 */
public interface IndexedResultCallback<T> {
    void onIndexedResult(final int index, final T t);
}
