package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Value class for Message. Both text and type are required and non-null, so equals and hashCode
 * dereference them without checks.
 */
@SuppressWarnings("all")
public final class ImmutableMessage extends Message {
  private final String text;
  private final Message.MessageType type;

  /**
   * Takes values already checked by the builder or a with* method.
   */
  private ImmutableMessage(String text, Message.MessageType type) {
    this.text = text;
    this.type = type;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public String getText() {
    return text;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public Message.MessageType getType() {
    return type;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Message#getText() text} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessage withText(String value) {
    // A null value fails equals and then the null check, throwing NullPointerException.
    if (this.text.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "text");
    return new ImmutableMessage(newValue, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Message#getType() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMessage withType(Message.MessageType value) {
    // Reference comparison is enough for enum values.
    if (this.type == value) return this;
    Message.MessageType newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutableMessage(this.text, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMessage
        && equalTo((ImmutableMessage) another);
  }

  private boolean equalTo(ImmutableMessage another) {
    return text.equals(another.text)
        && type.equals(another.type);
  }

  /**
   * Computes a hash code from attributes: {@code text}, {@code type}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Example with text "a" (hash 97): 31*17 + 97 = 624, then 624*17 plus the enum hash, which
    // varies between runs.
    int h = 31;
    h = h * 17 + text.hashCode();
    h = h * 17 + type.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Message} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Message")
        .omitNullValues()
        .add("text", text)
        .add("type", type)
        .toString();
  }

  /**
   * Jackson target for reading Message JSON: the setters collect raw values, then fromJson builds
   * the immutable value.
   */
  @SuppressWarnings("unused")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends Message {
    String text;

    Message.MessageType type;

    Json() {
    }

    @JsonProperty("text") public void setText(String text) {
      this.text = text;
    }

    @JsonProperty("type") public void setType(Message.MessageType type) {
      this.type = type;
    }

    /**
     * Never called during deserialization; only the fields filled by the setters are read.
     */
    @Override
    public String getText() { throw new UnsupportedOperationException(); }

    @Override
    public Message.MessageType getType() { throw new UnsupportedOperationException(); }

  }

  /**
   * Delegating creator: Jackson binds the whole JSON object to Json, then this method converts it.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableMessage fromJson(Json json) {
    ImmutableMessage.Builder builder = ImmutableMessage.builder();
    // Absent or null properties are skipped, so build reports them as missing required attributes.
    if (json.text != null) {
      builder.text(json.text);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Message} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Message instance
   */
  public static ImmutableMessage copyOf(Message instance) {
    // Already immutable instances are returned without copying.
    if (instance instanceof ImmutableMessage) {
      return (ImmutableMessage) instance;
    }
    return ImmutableMessage.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMessage ImmutableMessage}.
   * <pre>
   * ImmutableMessage.builder()
   *    .text(String) // required {@link Message#getText() text}
   *    .type(br.com.sellara.funnyshare.models.Message.MessageType) // required {@link Message#getType() type}
   *    .build();
   * </pre>
   * @return A new ImmutableMessage builder
   */
  public static ImmutableMessage.Builder builder() {
    return new ImmutableMessage.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMessage ImmutableMessage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Each required attribute owns one bit; the starting value 0x3 marks both as unset.
     */
    private static final long INIT_BIT_TEXT = 0x1L;
    private static final long INIT_BIT_TYPE = 0x2L;
    private long initBits = 0x3L;

    private String text;
    private Message.MessageType type;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Message} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMessage.Builder from(Message instance) {
      Preconditions.checkNotNull(instance, "instance");
      text(instance.getText());
      type(instance.getType());
      return (ImmutableMessage.Builder) this;
    }

    /**
     * Initializes the value for the {@link Message#getText() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final ImmutableMessage.Builder text(String text) {
      this.text = Preconditions.checkNotNull(text, "text");
      // Clearing the bit marks text as set; calling again only overwrites the value.
      initBits &= ~INIT_BIT_TEXT;
      return (ImmutableMessage.Builder) this;
    }

    /**
     * Initializes the value for the {@link Message#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    public final ImmutableMessage.Builder type(Message.MessageType type) {
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return (ImmutableMessage.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableMessage ImmutableMessage}.
     * @return An immutable instance of Message
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableMessage build() {
      // Example: after only text(...), initBits is 0x2, so this throws and names "type".
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMessage(text, type);
    }

    /**
     * Lists the attributes whose bits are still set, in declaration order.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build Message, some of required attributes are not set " + attributes;
    }
  }
}
