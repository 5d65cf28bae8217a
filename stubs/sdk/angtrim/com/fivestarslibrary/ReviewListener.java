// Stand-in for the FiveStarsDialog rating library: called for a rating above the upper bound.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
