/*
 * A trigger with a display place, a muted flag, a score, a show count and a shown flag, each with
 * a default. JSON conversion goes through ImmutableTrigger, as the annotations direct. The display
 * place and the shown flag are marked @JsonIgnore, so they are runtime state that toJson doesn't
 * write.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.guava.GuavaModule;

import java.io.IOException;

import org.immutables.value.Value;

@JsonDeserialize(as = ImmutableTrigger.class)
@JsonSerialize(as = ImmutableTrigger.class)
@Value.Immutable
public abstract class Trigger {

    /**
     * Defaults to NOWHERE, so a trigger created without a place is never scheduled for display.
     */
    @JsonIgnore
    @Value.Default
    /*
        Used to store when to show Trigger: NOWHERE, AT_RESUME or AT_ACTION
    */
    public Place getShowAt(){
        return Place.NOWHERE;
    }

    @Value.Default
    public boolean getMuted(){
        return false;
    }

    @Value.Default
    /*
        Used to count how many points Trigger has
    */
    public int getScore(){
        return 0;
    }

    /**
     * Starts at zero. The class itself never changes it, so a different count means building a new
     * instance.
     */
    @Value.Default
    public int getShowCount(){
        return 0;
    }

    @JsonIgnore
    @Value.Default
    /*
        Used to hold if Trigger was shown
    */
    public boolean getShown(){
        return false;
    }

    /**
     * @return this trigger as a JSON string.
     */
    public String toJson() throws JsonProcessingException {
        // Uses a fresh mapper with no modules and default settings. The ignored properties are
        // left out of the output.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(this);
    }

    /**
     * Registers the Guava module and ignores unknown keys, so JSON carrying extra fields still
     * parses.
     */
    public static Trigger fromJson(String json) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new GuavaModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(json, Trigger.class);
    }

    public enum Place {
        NOWHERE, AT_RESUME, AT_ACTION
    }
}
