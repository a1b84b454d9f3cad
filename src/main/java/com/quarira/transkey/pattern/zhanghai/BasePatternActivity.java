package com.quarira.transkey.pattern.zhanghai;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hi.app.hipush.R;
import com.quarira.transkey.pattern.TransKeyPatternView;

/**
 * Pattern screen: title, error message, pattern view and cancel button. Subclasses configure the
 * views after {@link #onCreate(Bundle)}.
 */
public class BasePatternActivity extends Activity {
    /** Dot size in pixels shared by the pattern views; 0 lets the view size its dots from its cells. */
    public static int sharedDotSize;

    protected Context context;
    protected TransKeyPatternView patternView;
    protected View button;
    protected TextView titleView;
    private TextView messageView;
    protected View backgroundView;
    /**
     * Default background, used until a subclass sets another.
     */
    protected int backgroundResId = R.drawable.transkey_pattern_logo_anim;
    protected int minCellCount;
    protected String titleText;
    protected String titleHint;
    protected int titleColor;
    protected int titleIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself serves as the context.
        context = this;
        setContentView(R.layout.transkey_pattern_activity);
        // Each id must exist in transkey_pattern_activity; a missing one leaves its field null.
        patternView = (TransKeyPatternView) findViewById(R.id.pl_pattern);
        button = findViewById(R.id.pl_button_cancel);
        titleView = (TextView) findViewById(R.id.pl_message_text);
        messageView = (TextView) findViewById(R.id.pl_message_text_wrong);
        backgroundView = findViewById(R.id.pl_logo);
    }

    /** Shows the pattern as wrong, with the title hint as message. */
    protected void showPatternError(PatternError error) {
        patternView.setDisplayMode(DisplayMode.WRONG);
        // The error is not read; every error shows the title hint.
        messageView.setText(titleHint);
        messageView.setVisibility(View.VISIBLE);
    }

    protected void resetFeedback() {
        // GONE, so the hidden message takes no space in the layout.
        messageView.setVisibility(View.GONE);
    }
}
