/*
 * A message made of a text and a type (INFO, SUCCESS or WARNING); Jackson reads and writes it
 * through ImmutableMessage, as the annotations direct.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonDeserialize(as = ImmutableMessage.class)
@JsonSerialize(as = ImmutableMessage.class)
@Value.Immutable
public abstract class Message {

    public abstract String getText();
    public abstract MessageType getType();

    /**
     * Message type enum
     */
    public enum MessageType {
        INFO, SUCCESS, WARNING
    }

}
