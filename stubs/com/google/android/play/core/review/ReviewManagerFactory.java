/*
 * Stand-in for the Play Core in-app review API (com.google.android.play:core 1.x), which no
 * registry here serves. The Play Store is not there, so every review task completes unsuccessfully
 * and the app falls back to its own rate dialog.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(false, null);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new Task<>(false, null);
            }
        };
    }
}
