package com.mirotro.secret.commonlibs.dao.https.rxjava;

import android.app.Activity;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;

import e.q.a.f.ActivityEvent;
import e.q.a.f.FragmentEvent;
import e.q.a.g.a.a;
import e.q.a.g.a.b;

import f.a.Observable;
import f.a.ObservableSource;
import f.a.ObservableTransformer;
import f.a.b0.b.AndroidSchedulers;
import f.a.j0.Schedulers;

/**
 * Factories that set threading and lifecycle binding for streams. Binding ends the stream at the
 * given lifecycle event, so no callback reaches a destroyed screen.
 */
public class SchedulerTransformer {

    /**
     * Binds the stream to DESTROY only. Threads are left as the source set them.
     */
    public static <T> ObservableTransformer<T, T> compose(final a activity) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            }
        };

    }

    /**
     * Work subscribes on Schedulers.b() and results arrive on the main thread. The binding comes
     * after observeOn, so the stream is cut on delivery at DESTROY.
     */
    public static <T> ObservableTransformer<T, T> transformer(final a activity) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            }
        };

    }

    /**
     * Results stay on Schedulers.b(), never the main thread, so subscribers must not touch views.
     */
    public static <T> ObservableTransformer<T, T> transformerSync(final a activity) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.b())
                        .observeOn(Schedulers.b())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            }
        };

    }


    /**
     * No lifecycle binding. The stream runs until it completes or the caller disposes it.
     */
    public static <T> ObservableTransformer<T, T> transformerUnBindAsyIO() {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.b())
                        .observeOn(Schedulers.b());
            }
        };

    }

    /**
     * Delivers on the main thread with no binding, so the caller must dispose before the screen
     * goes away.
     */
    public static <T> ObservableTransformer<T, T> transformerUnBindAsyMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Fragment variant: the stream ends at DESTROY_VIEW, which comes before the fragment itself is
     * destroyed, so view callbacks stop with the view.
     */
    public static <T> ObservableTransformer<T, T> compose(final b fragment) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        };

    }

    public static <T> ObservableTransformer<T, T> transformer(final b fragment) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        };

    }

    public static <T> ObservableTransformer<T, T> transformerSync(final b fragment) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.b())
                        .observeOn(Schedulers.b())
                        .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        };

    }

    /**
     * The top activity is captured when this method is called, not at subscribe time. A null or
     * non-a activity falls back to an unbound stream.
     */
    public static <T> ObservableTransformer<T, T> transformer() {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof a) {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.b())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(((a) activity).bindUntilEvent(ActivityEvent.DESTROY));
                }
            };
        } else {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.b())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
        }


    }

    /**
     * Same capture rule as transformer(), but results stay on Schedulers.b().
     */
    public static <T> ObservableTransformer<T, T> transformerSync() {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof a) {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.b())
                            .observeOn(Schedulers.b())
                            .compose(((a) activity).bindUntilEvent(ActivityEvent.DESTROY));
                }
            };
        } else {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> observable) {
                    return observable.subscribeOn(Schedulers.b())
                            .observeOn(Schedulers.b());
                }
            };
        }

    }

}
