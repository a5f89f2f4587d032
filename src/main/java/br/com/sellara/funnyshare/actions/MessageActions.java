/*
 * Turns message requests into Fluxxan actions whose payload is the message text. Each public
 * method builds one action and hands it to dispatchMsg, which posts the dispatch to a background
 * thread, so callers return before the action is dispatched. The single instance is created on the
 * first getInstance call and injects itself into the app's Fluxxan when constructed.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;
import com.umaplay.fluxxan.util.ThreadUtils;

public final class MessageActions extends BaseActionCreator {

    public static final String SEND_INFO_MSG = "SEND_INFO_MSG";
    public static final String SEND_WARNING_MSG = "SEND_WARNING_MSG";
    public static final String FIX_WARNING_MSG = "FIX_WARNING_MSG";
    public static final String UNFIX_MSG = "UNFIX_MSG";
    public static final String SEND_SUCCESS_MSG = "SEND_SUCCESS_MSG";
    public static final String CLEAR_MSG = "CLEAR_MSG";

    private static MessageActions sInstance;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static MessageActions getInstance() {
        if (sInstance == null)
            sInstance = new MessageActions();

        return sInstance;
    }

    private MessageActions() {
        MyApp.getFluxxan().inject(this);
    }

    public void sendInfo(String text) {
        dispatchMsg(new Action<>(SEND_INFO_MSG, text));
    }

    public void sendSuccess(String text) {
        dispatchMsg(new Action<>(SEND_SUCCESS_MSG, text));
    }

    public void sendWarning(String text) {
        dispatchMsg(new Action<>(SEND_WARNING_MSG, text));
    }

    public void fixWarning(String text) {
        dispatchMsg(new Action<>(FIX_WARNING_MSG, text));
    }

    /**
     * CLEAR_MSG, like UNFIX_MSG below, carries no payload, unlike the text-bearing actions above.
     */
    public void clearMsg() {
        dispatchMsg(new Action<>(CLEAR_MSG));
    }

    public void unfixMsg(){
        dispatchMsg(new Action<>(UNFIX_MSG));
    }

    private void dispatchMsg(final Action action) {
        ThreadUtils.runInBackground(() -> dispatch(action));
    }
}
