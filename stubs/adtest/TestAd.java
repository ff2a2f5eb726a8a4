/*
 * Shared by the ad SDK stand-ins (TopOn/AnyThink and Pangle GroMore), which are not rebuilt here:
 * the blank test ad they fill and play. A load fills after the call returns, or fails when the
 * unit id is empty; a play shows one plain solid-colour view over its container and ends when the
 * countdown runs out, or early when the view is tapped (the viewer closed it).
 */
package adtest;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public abstract class TestAd {
    public interface Ended {
        void ended(boolean completed);
    }

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String unitId;
    private boolean filled;

    protected TestAd(String unitId) {
        this.unitId = unitId;
    }

    protected abstract void onFill();

    protected abstract void onFail(String message);

    /** Posts the load to the main Looper: onFill, or onFail for an empty unit id. */
    protected void requestFill() {
        MAIN.post(() -> {
            filled = unitId != null && !unitId.isEmpty();
            if (filled) {
                onFill();
            } else {
                onFail("unit id is empty");
            }
        });
    }

    /** True from a fill to the next show. */
    protected boolean isFilled() {
        return filled;
    }

    /** Uses up the fill for a show; false when there was none. */
    protected boolean takeFill() {
        boolean had = filled;
        filled = false;
        return had;
    }

    /** Plays on the activity's content view. */
    protected void play(Activity activity, int colour, long millis, Ended ended) {
        play((ViewGroup) activity.findViewById(android.R.id.content), colour, millis, ended);
    }

    protected void play(ViewGroup container, int colour, long millis, Ended ended) {
        View view = new View(container.getContext());
        view.setBackgroundColor(colour);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable finish = () -> end(view, true, ended);
        MAIN.postDelayed(finish, millis);
        view.setOnClickListener(v -> {
            MAIN.removeCallbacks(finish);
            end(view, false, ended);
        });
    }

    private static void end(View view, boolean completed, Ended ended) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ended.ended(completed);
    }
}
