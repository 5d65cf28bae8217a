// Stand-in for the FiveStarsDialog rating library: a small "rate this app" dialog. showAfter(n)
// counts calls in its own SharedPreferences file and, from the n-th call on, shows an
// android.app.AlertDialog (title, rate text, a 5-star RatingBar, "Ok" / "Not Now" / "Never")
// until the user has rated ("Ok") or chosen "Never".
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    static final String PREFS_NAME = "five_stars_dialog";
    static final String KEY_COUNT = "launch_count";
    static final String KEY_DISABLED = "disabled";

    private final Context context;
    private final SharedPreferences prefs;
    private String title = "Rate this app";
    private String rateText = "How much do you like this app?";
    private int upperBound = 2;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    /**
     * The supportEmail argument is ignored in this stub.
     */
    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    /** Counts this launch; shows the dialog from the numberOfAccess-th launch on. */
    public void showAfter(int numberOfAccess) {
        int count = prefs.getInt(KEY_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_COUNT, count).apply();
        if (count >= numberOfAccess && !prefs.getBoolean(KEY_DISABLED, false)) {
            show();
        }
    }

    public void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(frame)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disable();
                        onRated((int) ratingBar.getRating());
                    }
                })
                .setNeutralButton("Not Now", null)
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disable();
                    }
                })
                .show();
    }

    /**
     * When no listener is set, this stub does nothing, unlike the real library, which opens the
     * app's store page for a rating above the upper bound and a mail to the support address for
     * one at or below it.
     */
    private void onRated(int stars) {
        if (stars <= upperBound) {
            if (negativeReviewListener != null) {
                negativeReviewListener.onNegativeReview(stars);
            }
        } else if (reviewListener != null) {
            reviewListener.onReview(stars);
        }
    }

    private void disable() {
        prefs.edit().putBoolean(KEY_DISABLED, true).apply();
    }
}
