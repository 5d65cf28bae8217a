// Stand-in for the FiveStarsDialog rating library: called for a rating at or below the upper bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
