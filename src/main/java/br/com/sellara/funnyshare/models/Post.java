/*
 * A post's display and state data, each attribute with a default used when none is given. Status
 * tracks the media download or playback, and ThumbStatus tracks the thumbnail download. Jackson
 * maps Post through ImmutablePost in both directions, and toJson and fromJson wrap that for single
 * strings.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.guava.GuavaModule;

import java.io.IOException;
import java.util.Date;

import org.immutables.value.Value;

@JsonDeserialize(as = ImmutablePost.class)
@JsonSerialize(as = ImmutablePost.class)
@Value.Immutable
public abstract class Post {

    @Value.Default
    public Integer getWidth() {
        return 0;
    }

    @Value.Default
    public Integer getHeight() {
        return 0;
    }

    @Value.Default
    public String[] getTags(){
        // Returns a fresh empty array on each call, so posts given no tags don't share one array
        // object.
        return new String[]{};
    }

    @Value.Default
    public Status getStatus(){
        return Status.NOT_DOWNLOADED;
    }

    @Value.Default
    public ThumbStatus getThumbStatus(){
        return ThumbStatus.NOT_DOWNLOADED;
    }

    @Value.Default
    public Double getScore(){
        return 0d;
    }

    @Value.Default
    public Integer getLikes(){
        return 0;
    }

    @Value.Default
    public Date getCreatedAt() {
        // One millisecond after the epoch, a fixed value for posts that don't set a creation time.
        return new Date(1);
    }

    /**
     * @return this post as a JSON string.
     */
    public String toJson() throws JsonProcessingException {
        // A new mapper per call, with no modules registered; the annotations on Post choose the
        // serialization class.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(this);
    }

    public static Post fromJson(String json) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new GuavaModule());
        // Keys that Post doesn't know are ignored rather than failing the parse.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(json, Post.class);
    }

    @Value.Default
    public String getCategory() {
        return "";
    }

    @Value.Default
    public String getDescription() {
        return "";
    }

    @Value.Default
    public String getId() {
        return "";
    }

    @Value.Default
    public boolean getLiked() {
        return false;
    }

    @Value.Default
    public boolean getPinned() {
        return false;
    }

    public enum Status {
        PAUSED, LOOPING, DOWNLOADING, NOT_DOWNLOADED, DOWNLOAD_FAILED
    }

    public enum ThumbStatus {
        NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED, DOWNLOAD_FAILED
    }
}
