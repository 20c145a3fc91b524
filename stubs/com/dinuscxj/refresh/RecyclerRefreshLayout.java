/*
 * Stand-in for com.dinuscxj's RecyclerRefreshLayout (not served here): androidx
 * SwipeRefreshLayout does the pull-to-refresh work.
 */
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RecyclerRefreshLayout extends SwipeRefreshLayout {

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateToRefreshDuration(int duration) {
        // SwipeRefreshLayout keeps its own animation timing.
    }
}
