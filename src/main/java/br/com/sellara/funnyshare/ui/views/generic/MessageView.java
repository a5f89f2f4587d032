/*
 * Shows a coloured message banner driven by the app state, where a non-empty transient message
 * takes priority over the fixed message. updateState works out the visibility, colour and message
 * to show, and render then writes to the views only the values that differ before calling
 * onRendered. render reads mMsgBox, mTextView and mMessage, so inflate and updateState must both
 * have run before it. A transient message starts a hide timer that calls MessageActions.clearMsg
 * after EXIBITION_DURATION. That timer is held in a static field, so all instances share it and a
 * new message cancels the pending hide.
 */
package br.com.sellara.funnyshare.ui.views.generic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Message;
import br.com.sellara.funnyshare.ui.react.ReactiveView;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

import java.util.Timer;
import java.util.TimerTask;

@XmlTag
public class MessageView extends ReactiveView {

    public static final int INFO_COLOR = R.color.infoYellow;
    public static final int SUCCESS_COLOR = R.color.successGreen;
    public static final int WARNING_COLOR = R.color.warningRed;
    /**
     * Delay in milliseconds passed to Timer.schedule, so a transient message clears after 5
     * seconds.
     */
    public static final int EXIBITION_DURATION = 5000;

    private Message mMessage;
    private View mMsgBox;
    private TextView mTextView;
    private int mVisibility = View.GONE;
    private int mCurrentColor = getColor(INFO_COLOR);
    /**
     * Static, so only the most recently scheduled hide is tracked across every MessageView
     * instance.
     */
    private static Timer sTimer;

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean hasStateChanged(AppState newState, AppState oldState) {

        // Both the transient and the fixed message are compared, so a change to either one
        // triggers an update; neither getter may return null.
        return !newState.getMessage().equals(oldState.getMessage()) ||
                !newState.getFixedMessage().equals(oldState.getFixedMessage());
    }

    /**
     * Cancelling and then nulling the field makes repeat calls no-ops when nothing is scheduled.
     */
    public static void cancelScheduledHide() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }

    @Override
    public void render() {
        if (mMsgBox.getVisibility() != mVisibility) {
            mMsgBox.setVisibility(mVisibility);
        }

        // The cast assumes any existing background is a ColorDrawable; a null background always
        // gets the colour set.
        ColorDrawable background = (ColorDrawable) mMsgBox.getBackground();
        if (background == null || background.getColor() != mCurrentColor) {
            mMsgBox.setBackgroundColor(mCurrentColor);
        }

        if (!mTextView.getText().equals(mMessage.getText())) {
            mTextView.setText(mMessage.getText());
        }

        onRendered();
    }

    @Override
    public void updateState(AppState state) {
        Message fixedMessage = state.getFixedMessage();
        mMessage = state.getMessage();
        // A new transient message cancels the old timer before scheduling, so each new message
        // gets the full 5000 ms. A fixed message is shown without a timer. When both are empty,
        // only the visibility changes and the colour and text are left as they were.
        if (!mMessage.getText().isEmpty()) {
            setupMessage();
            cancelScheduledHide();
            scheduleHide();
        } else if (!fixedMessage.getText().isEmpty()) {
            mMessage = fixedMessage;
            setupMessage();
        } else {
            mVisibility = View.GONE;
        }
    }

    @Override
    protected void inflate() {
        inflate(getContext(), R.layout.message_view, this);
        findViews();
    }

    private void findViews() {
        mMsgBox = findViewById(R.id.message_view_box);
        mTextView = (TextView) findViewById(R.id.message_view_text);
    }

    private void setupMessage() {
        mVisibility = View.VISIBLE;
        // Any other type keeps the previous mCurrentColor.
        switch (mMessage.getType()) {
            case INFO:
                mCurrentColor = getColor(INFO_COLOR);
                break;
            case SUCCESS:
                mCurrentColor = getColor(SUCCESS_COLOR);
                break;
            case WARNING:
                mCurrentColor = getColor(WARNING_COLOR);
                break;
        }
    }

    private void scheduleHide() {
        // The task cancels its own local timer, not sTimer, because sTimer may have been replaced
        // or nulled by the time it runs. Timer.schedule throws IllegalStateException on a
        // cancelled timer; in that case nothing is scheduled.
        final Timer timer = sTimer = new Timer();
        try {
            // The task runs on the Timer's own thread, not the main thread, which ends after it.
            sTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MessageActions.getInstance().clearMsg();
                    timer.cancel();
                }
            }, EXIBITION_DURATION);
        } catch (IllegalStateException ignore) {
            //pass
        }
    }

    private int getColor(int res) {
        return ContextCompat.getColor(getContext(), res);
    }
}
