/*
 * Describes content being shared: its media type, whether it carries a title, how far its
 * preparation has got, and the post description, id and share path. Every attribute has a default,
 * so an empty instance is UNDEFINED, WITH_TITLE and EMPTY with empty strings.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonDeserialize(as = ImmutableShareable.class)
@JsonSerialize(as = ImmutableShareable.class)
@Value.Immutable
public abstract class Shareable {

    @Value.Default
    public Type getType(){
        return Type.UNDEFINED;
    }

    @Value.Default
    public Mode getMode(){
        return Mode.WITH_TITLE;
    }

    @Value.Default
    public Status getStatus(){
        return Status.EMPTY;
    }

    @Value.Default
    public String getPostDesc() {
        return "";
    }

    @Value.Default
    public String getPostId() {
        return "";
    }

    @Value.Default
    public String getSharePath() {
        return "";
    }

    public enum Status {
        EMPTY,
        PREPARING,
        PREPARED
    }

    public enum Mode {
        WITHOUT_TITLE,
        WITH_TITLE
    }

    public enum Type {
        UNDEFINED,
        GIF,
        VIDEO
    }

    /**
     * Reasons a share can fail: missing permission or a file that doesn't exist.
     */
    public enum Failure {
        PERMISSION,
        FILE_NOT_EXIST
    }
}
