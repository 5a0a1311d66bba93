/*
 * Builds RxJava ObservableTransformers that are applied with Observable.compose and combine thread
 * switching with lifecycle binding. Variants differ in where results are delivered (the main
 * thread or Schedulers.io()) and in what binding they add: an RxAppCompatActivity until DESTROY,
 * an RxFragment until DESTROY_VIEW, or none. The owner is either passed in or taken from the
 * current top activity. Binding uses RxLifecycle's bindUntilEvent, which ends the stream when the
 * event fires. Each call returns a new transformer that holds only the captured owner.
 */
package com.mirotro.secret.commonlibs.dao.https.rxjava;

import android.app.Activity;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformer {

    /**
     * Adds only the binding. Threads stay as the upstream chain set them, so work and delivery
     * happen on whatever schedulers the caller chose.
     */
    public static <T> ObservableTransformer<T, T> compose(final RxAppCompatActivity activity) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            }
        };

    }

    /**
     * Work subscribes on Schedulers.io() and results arrive on the main thread. The binding comes
     * after observeOn, so the stream is cut on delivery at DESTROY.
     */
    public static <T> ObservableTransformer<T, T> transformer(final RxAppCompatActivity activity) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            }
        };

    }

    /**
     * Results stay on Schedulers.io(), never the main thread, so subscribers must not touch views.
     */
    public static <T> ObservableTransformer<T, T> transformerSync(final RxAppCompatActivity activity) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Although subscribeOn and observeOn both use io, observeOn takes its own io
                // worker, so upstream and downstream may run on different threads.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            }
        };

    }


    /**
     * No lifecycle binding. The subscription lasts until the stream terminates or the caller
     * disposes it, and both work and delivery happen on Schedulers.io().
     */
    public static <T> ObservableTransformer<T, T> transformerUnBindAsyIO() {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };

    }

    /**
     * Unbound like transformerUnBindAsyIO but delivers on the main thread, so a result can still
     * reach a subscriber after its screen is destroyed.
     */
    public static <T> ObservableTransformer<T, T> transformerUnBindAsyMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Fragment binding ends at DESTROY_VIEW, not DESTROY, so streams stop when the fragment's view
     * is torn down even if the fragment instance itself survives, for example on the back stack.
     */
    public static <T> ObservableTransformer<T, T> compose(final RxFragment fragment) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        };

    }

    /**
     * Fragment counterpart of transformer(activity): work runs on io, delivery is on the main
     * thread, and the stream is cut at DESTROY_VIEW.
     */
    public static <T> ObservableTransformer<T, T> transformer(final RxFragment fragment) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        };

    }

    /**
     * Delivery stays on Schedulers.io(), so subscribers must not touch the fragment's views; the
     * binding still ends at DESTROY_VIEW.
     */
    public static <T> ObservableTransformer<T, T> transformerSync(final RxFragment fragment) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        };

    }

    /**
     * The top activity is captured when this method is called, not at subscribe time. A null or
     * non-RxAppCompatActivity activity falls back to an unbound stream.
     */
    public static <T> ObservableTransformer<T, T> transformer() {
        final Activity activity = ActivityUtils.getTopActivity();
        // Only an RxAppCompatActivity offers bindUntilEvent, so the check must come before the
        // cast. A plain Activity takes the unbound branch.
        if (activity instanceof RxAppCompatActivity) {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(((RxAppCompatActivity) activity).bindUntilEvent(ActivityEvent.DESTROY));
                }
            };
        } else {
            // This branch adds no binding, yet delivery still goes to the main thread, so a result
            // may arrive after the activity is gone.
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
        }


    }

    /**
     * Same capture rule as transformer(), but results stay on Schedulers.io().
     */
    public static <T> ObservableTransformer<T, T> transformerSync() {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof RxAppCompatActivity) {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .compose(((RxAppCompatActivity) activity).bindUntilEvent(ActivityEvent.DESTROY));
                }
            };
        } else {
            // Unbound fallback, with work and delivery both on Schedulers.io().
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io());
                }
            };
        }

    }

}
