// Stand-in for ViewAnimator (com.github.florent37.viewanimator): start and stop callbacks.
package com.github.florent37.viewanimator;

public final class AnimationListener {

    private AnimationListener() {
    }

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
