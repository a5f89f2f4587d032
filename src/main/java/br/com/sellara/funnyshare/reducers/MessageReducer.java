/*
 * Stores user-facing messages, each a text plus a type, in one of two AppState slots: message and
 * fixedMessage. Info, success and warning actions fill message, while FIX_WARNING_MSG places a
 * warning in fixedMessage. Clearing either slot stores an empty-text INFO message instead of
 * leaving it unset, so code that reads the slot always finds a Message.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableMessage;
import br.com.sellara.funnyshare.models.Message;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import static br.com.sellara.funnyshare.reducers.AppStateReducer.appStateFrom;

public class MessageReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("SEND_INFO_MSG")
    public AppState sendInfo(AppState state, String text) {
        return setMsg(state, text, Message.MessageType.INFO);
    }

    @BindAction("SEND_SUCCESS_MSG")
    public AppState sendSuccess(AppState state, String text) {
        return setMsg(state, text, Message.MessageType.SUCCESS);
    }

    @BindAction("SEND_WARNING_MSG")
    public AppState sendWarning(AppState state, String text) {
        return setMsg(state, text, Message.MessageType.WARNING);
    }

    /**
     * Only this action writes fixedMessage with content. It stays there until UNFIX_MSG, whatever
     * happens to the regular message slot.
     */
    @BindAction("FIX_WARNING_MSG")
    public AppState fixWarning(AppState state, String text) {
        return setFixedMsg(state, text, Message.MessageType.WARNING);
    }

    /**
     * Resets the regular slot to an empty INFO message and leaves fixedMessage untouched.
     */
    @BindAction("CLEAR_MSG")
    public AppState clearMsg(AppState state, Object payload) {
        return appStateFrom(state)
                .message(buildMsg("", Message.MessageType.INFO))
                .build();
    }

    /**
     * Counterpart of clearMsg for the fixed slot. The regular message is left as is.
     */
    @BindAction("UNFIX_MSG")
    public AppState unfixMsg(AppState state, Object payload) {
        return appStateFrom(state)
                .fixedMessage(buildMsg("", Message.MessageType.INFO))
                .build();
    }

    private AppState setMsg(AppState state, String msg, Message.MessageType type) {
        return appStateFrom(state)
                .message(buildMsg(msg, type))
                .build();
    }

    private AppState setFixedMsg(AppState state, String msg, Message.MessageType type) {
        return appStateFrom(state)
                .fixedMessage(buildMsg(msg, type))
                .build();
    }

    /**
     * Each call builds a new immutable Message, so the two slots never share a mutable object.
     */
    private Message buildMsg(String text, Message.MessageType type) {
        return ImmutableMessage
                .builder()
                .text(text)
                .type(type)
                .build();
    }

}
