// Stands in for VoteProgressBar of the live-video SDK (no registry serves it): a horizontal bar of a choice's share
// of the votes.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VoteProgressBar extends ProgressBar {
    public VoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
