/*
 * Stand-in for the Play Core in-app review API (com.google.android.play:core 1.x), which no
 * registry here serves.
 */
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
