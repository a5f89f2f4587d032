/*
 * Base definition of a user: its attributes and their defaults, plus conversion to and from JSON.
 * Each getter here is the default that ImmutableUser falls back to when the builder or the JSON
 * leaves an attribute unset. The annotations point Jackson at ImmutableUser for reading and
 * writing.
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

@JsonDeserialize(as = ImmutableUser.class)
@JsonSerialize(as = ImmutableUser.class)
@Value.Immutable
public abstract class User {

    @Value.Default
    public Date getCreatedAt() {
        // One millisecond after the epoch. ImmutableUser calls this through super, so each user
        // built without a creation time gets its own Date object.
        return new Date(1);
    }

    /**
     * @return this user as a JSON string.
     */
    public String toJson() throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        // The ObjectMapper is created on each call and serializes as ImmutableUser, which writes
        // all seven properties.
        return mapper.writeValueAsString(this);
    }

    public static User fromJson(String json) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new GuavaModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Goes through ImmutableUser.fromJson, so absent keys take the defaults below, and unknown
        // keys are ignored because of the setting above.
        return mapper.readValue(json, User.class);
    }

    @Value.Default
    public String getEmail() {
        return "";
    }

    @Value.Default
    public String getGoogleToken() {
        return "";
    }

    @Value.Default
    public String getId() {
        return "";
    }

    @Value.Default
    public String getName() {
        return "";
    }

    @Value.Default
    public String getPassword() {
        return "";
    }

    @Value.Default
    public String getToken() {
        return "";
    }

}
