package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;

/**
 * Immutable Shareable whose six attributes are all non-null. Instances come from the Builder, the
 * withX copy methods, copyOf, or JSON through fromJson.
 */
@SuppressWarnings({ "all" }) public final class ImmutableShareable extends Shareable {
  // Per-attribute stages used by InitShim: 0 means not yet resolved, -1 means being resolved and 1
  // means resolved.
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_INITIALIZED = 1;
  // Non-null only while the Builder-based constructor runs. The getters test it so that defaults
  // computed during construction see builder values rather than the still-unassigned final fields.
  @SuppressWarnings("Immutable") private transient volatile InitShim initShim = new InitShim();
  private final String postId;
  private final String postDesc;
  private final String sharePath;
  private final Type type;
  private final Mode mode;
  private final Status status;

  private ImmutableShareable(Builder builder) {
    if (builder.postId != null) {
      initShim.postId(builder.postId);
    }
    if (builder.postDesc != null) {
      initShim.postDesc(builder.postDesc);
    }
    if (builder.sharePath != null) {
      initShim.sharePath(builder.sharePath);
    }
    if (builder.type != null) {
      initShim.type(builder.type);
    }
    if (builder.mode != null) {
      initShim.mode(builder.mode);
    }
    if (builder.status != null) {
      initShim.status(builder.status);
    }
    // Each read returns either the builder value or the computed default, and dependencies between
    // defaults resolve on demand. The order of these assignments therefore does not change the
    // result.
    this.postId = initShim.getPostId();
    this.postDesc = initShim.getPostDesc();
    this.sharePath = initShim.getSharePath();
    this.type = initShim.getType();
    this.mode = initShim.getMode();
    this.status = initShim.getStatus();
    // From here on the getters return the final fields.
    this.initShim = null;
  }

  // Used by the withX methods, whose values are already checked as non-null. It skips the shim, so
  // no defaults are recomputed.
  private ImmutableShareable(
      String postId,
      String postDesc,
      String sharePath,
      Type type,
      Mode mode,
      Status status) {
    this.postId = postId;
    this.postDesc = postDesc;
    this.sharePath = sharePath;
    this.type = type;
    this.mode = mode;
    this.status = status;
    this.initShim = null;
  }

  // Resolves attribute values while the constructor runs. An attribute given to the builder is
  // stored directly. An unset one is taken once from the Shareable default getter, which may read
  // other attributes of this object and so reach back here through the public getters.
  private final class InitShim {
    private int postIdBuildStage = STAGE_UNINITIALIZED;
    private String postId;

    String getPostId() {
      // Reaching this while the same attribute is still being resolved means its default depends
      // on itself. Without the stage check the calls would recurse until the stack overflows.
      if (postIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (postIdBuildStage == STAGE_UNINITIALIZED) {
        postIdBuildStage = STAGE_INITIALIZING;
        // A null default is rejected here, so every field ends up non-null whichever way its value
        // was supplied.
        this.postId = Preconditions.checkNotNull(ImmutableShareable.super.getPostId(), "postId");
        postIdBuildStage = STAGE_INITIALIZED;
      }
      return this.postId;
    }

    /**
     * Once this stage is marked initialized, the Shareable default for this attribute is never
     * consulted.
     */
    void postId(String postId) {
      this.postId = postId;
      postIdBuildStage = STAGE_INITIALIZED;
    }

    private int postDescBuildStage = STAGE_UNINITIALIZED;
    private String postDesc;

    String getPostDesc() {
      if (postDescBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (postDescBuildStage == STAGE_UNINITIALIZED) {
        postDescBuildStage = STAGE_INITIALIZING;
        this.postDesc = Preconditions.checkNotNull(ImmutableShareable.super.getPostDesc(), "postDesc");
        postDescBuildStage = STAGE_INITIALIZED;
      }
      return this.postDesc;
    }

    void postDesc(String postDesc) {
      this.postDesc = postDesc;
      postDescBuildStage = STAGE_INITIALIZED;
    }

    private int sharePathBuildStage = STAGE_UNINITIALIZED;
    private String sharePath;

    String getSharePath() {
      if (sharePathBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sharePathBuildStage == STAGE_UNINITIALIZED) {
        sharePathBuildStage = STAGE_INITIALIZING;
        this.sharePath = Preconditions.checkNotNull(ImmutableShareable.super.getSharePath(), "sharePath");
        sharePathBuildStage = STAGE_INITIALIZED;
      }
      return this.sharePath;
    }

    void sharePath(String sharePath) {
      this.sharePath = sharePath;
      sharePathBuildStage = STAGE_INITIALIZED;
    }

    private int typeBuildStage = STAGE_UNINITIALIZED;
    private Type type;

    Type getType() {
      if (typeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (typeBuildStage == STAGE_UNINITIALIZED) {
        typeBuildStage = STAGE_INITIALIZING;
        this.type = Preconditions.checkNotNull(ImmutableShareable.super.getType(), "type");
        typeBuildStage = STAGE_INITIALIZED;
      }
      return this.type;
    }

    void type(Type type) {
      this.type = type;
      typeBuildStage = STAGE_INITIALIZED;
    }

    private int modeBuildStage = STAGE_UNINITIALIZED;
    private Mode mode;

    Mode getMode() {
      if (modeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (modeBuildStage == STAGE_UNINITIALIZED) {
        modeBuildStage = STAGE_INITIALIZING;
        this.mode = Preconditions.checkNotNull(ImmutableShareable.super.getMode(), "mode");
        modeBuildStage = STAGE_INITIALIZED;
      }
      return this.mode;
    }

    void mode(Mode mode) {
      this.mode = mode;
      modeBuildStage = STAGE_INITIALIZED;
    }

    private int statusBuildStage = STAGE_UNINITIALIZED;
    private Status status;

    Status getStatus() {
      if (statusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (statusBuildStage == STAGE_UNINITIALIZED) {
        statusBuildStage = STAGE_INITIALIZING;
        this.status = Preconditions.checkNotNull(ImmutableShareable.super.getStatus(), "status");
        statusBuildStage = STAGE_INITIALIZED;
      }
      return this.status;
    }

    void status(Status status) {
      this.status = status;
      statusBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute still being resolved. If postDesc's default reads sharePath and
     * sharePath's default reads postDesc, the message ends with [postDesc, sharePath].
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = Lists.newArrayList();
      if (postIdBuildStage == STAGE_INITIALIZING) attributes.add("postId");
      if (postDescBuildStage == STAGE_INITIALIZING) attributes.add("postDesc");
      if (sharePathBuildStage == STAGE_INITIALIZING) attributes.add("sharePath");
      if (typeBuildStage == STAGE_INITIALIZING) attributes.add("type");
      if (modeBuildStage == STAGE_INITIALIZING) attributes.add("mode");
      if (statusBuildStage == STAGE_INITIALIZING) attributes.add("status");
      return "Cannot build Shareable, attribute initializers form cycle" + attributes;
    }
  }

  /**
   * @return The value of the {@code postId} attribute
   */
  @JsonProperty("postId")
  @Override
  public String getPostId() {
    // Reads the volatile field once so the null test and the call use the same reference.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPostId()
        : this.postId;
  }

  /**
   * @return The value of the {@code postDesc} attribute
   */
  @JsonProperty("postDesc")
  @Override
  public String getPostDesc() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPostDesc()
        : this.postDesc;
  }

  /**
   * @return The value of the {@code sharePath} attribute
   */
  @JsonProperty("sharePath")
  @Override
  public String getSharePath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSharePath()
        : this.sharePath;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public Type getType() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getType()
        : this.type;
  }

  /**
   * @return The value of the {@code mode} attribute
   */
  @JsonProperty("mode")
  @Override
  public Mode getMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMode()
        : this.mode;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @JsonProperty("status")
  @Override
  public Status getStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStatus()
        : this.status;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getPostId() postId} attribute.
   * An equality check is used on attribute value to determine whether a new object needs to be created.
   * @param value A new value for postId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withPostId(String value) {
    // A null value does not equal the current non-null one. It falls through to checkNotNull,
    // which throws NullPointerException instead of storing it.
    if (this.postId.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "postId");
    return new ImmutableShareable(newValue, this.postDesc, this.sharePath, this.type, this.mode, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getPostDesc() postDesc} attribute.
   * An equality check is used on attribute value to determine whether a new object needs to be created.
   * @param value A new value for postDesc
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withPostDesc(String value) {
    if (this.postDesc.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "postDesc");
    return new ImmutableShareable(this.postId, newValue, this.sharePath, this.type, this.mode, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getSharePath() sharePath} attribute.
   * An equality check is used on attribute value to determine whether a new object needs to be created.
   * @param value A new value for sharePath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withSharePath(String value) {
    if (this.sharePath.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "sharePath");
    return new ImmutableShareable(this.postId, this.postDesc, newValue, this.type, this.mode, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getType() type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withType(Type value) {
    // Enum constants are compared by identity. A null value differs from the stored one and is
    // then rejected below.
    if (this.type == value) return this;
    Type newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutableShareable(this.postId, this.postDesc, this.sharePath, newValue, this.mode, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getMode() mode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withMode(Mode value) {
    if (this.mode == value) return this;
    Mode newValue = Preconditions.checkNotNull(value, "mode");
    return new ImmutableShareable(this.postId, this.postDesc, this.sharePath, this.type, newValue, this.status);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Shareable#getStatus() status} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableShareable withStatus(Status value) {
    if (this.status == value) return this;
    Status newValue = Preconditions.checkNotNull(value, "status");
    return new ImmutableShareable(this.postId, this.postDesc, this.sharePath, this.type, this.mode, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableShareable} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only another ImmutableShareable can be equal. A different Shareable with the same values is
    // not.
    return another instanceof ImmutableShareable
        && equalTo((ImmutableShareable) another);
  }

  private boolean equalTo(ImmutableShareable another) {
    // The fields are never null after construction, so equals is called on them without null
    // checks.
    return postId.equals(another.postId)
        && postDesc.equals(another.postDesc)
        && sharePath.equals(another.sharePath)
        && type.equals(another.type)
        && mode.equals(another.mode)
        && status.equals(another.status);
  }

  /**
   * Computes a hash code from attributes: {@code postId}, {@code postDesc}, {@code sharePath}, {@code type}, {@code mode}, {@code status}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step multiplies by 17 and adds the next attribute's hash, and int overflow simply
    // wraps. After postId, h is 31 * 17 + postId.hashCode(), that is 527 plus that hash.
    int h = 31;
    h = h * 17 + postId.hashCode();
    h = h * 17 + postDesc.hashCode();
    h = h * 17 + sharePath.hashCode();
    h = h * 17 + type.hashCode();
    h = h * 17 + mode.hashCode();
    h = h * 17 + status.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Shareable} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Shareable")
        .omitNullValues()
        .add("postId", postId)
        .add("postDesc", postDesc)
        .add("sharePath", sharePath)
        .add("type", type)
        .add("mode", mode)
        .add("status", status)
        .toString();
  }

  // Jackson first binds the whole JSON object into Json and passes that holder here. Properties
  // that are missing or null are left unset on the builder, so the Shareable defaults apply to
  // them. Passing null on would make the builder setters throw.
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableShareable fromJson(Json json) {
    ImmutableShareable.Builder builder = ImmutableShareable.builder();
    if (json.postId != null) {
      builder.postId(json.postId);
    }
    if (json.postDesc != null) {
      builder.postDesc(json.postDesc);
    }
    if (json.sharePath != null) {
      builder.sharePath(json.sharePath);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.mode != null) {
      builder.mode(json.mode);
    }
    if (json.status != null) {
      builder.status(json.status);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Shareable} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Shareable instance
   */
  public static ImmutableShareable copyOf(Shareable instance) {
    // Already-immutable instances are shared rather than copied. A null instance fails this test
    // and is then rejected by Builder.from.
    if (instance instanceof ImmutableShareable) {
      return (ImmutableShareable) instance;
    }
    return ImmutableShareable.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableShareable ImmutableShareable}.
   * <pre>
   * ImmutableShareable.builder()
   *    .postId(String) // {@link Shareable#getPostId() postId}
   *    .postDesc(String) // {@link Shareable#getPostDesc() postDesc}
   *    .sharePath(String) // {@link Shareable#getSharePath() sharePath}
   *    .type(br.com.sellara.funnyshare.models.Shareable.Type) // {@link Shareable#getType() type}
   *    .mode(br.com.sellara.funnyshare.models.Shareable.Mode) // {@link Shareable#getMode() mode}
   *    .status(br.com.sellara.funnyshare.models.Shareable.Status) // {@link Shareable#getStatus() status}
   *    .build();
   * </pre>
   * Attributes left unset fall back to the values provided by {@link Shareable}.
   * @return A new ImmutableShareable builder
   */
  public static ImmutableShareable.Builder builder() {
    return new ImmutableShareable.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableShareable ImmutableShareable}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableShareable.Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private String postId;
    private String postDesc;
    private String sharePath;
    private Type type;
    private Mode mode;
    private Status status;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Shareable} instance.
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Shareable instance) {
      // Every getter result must be non-null, since each setter below rejects null. With all six
      // attributes set, build uses no Shareable defaults.
      Preconditions.checkNotNull(instance, "instance");
      postId(instance.getPostId());
      postDesc(instance.getPostDesc());
      sharePath(instance.getSharePath());
      type(instance.getType());
      mode(instance.getMode());
      status(instance.getStatus());
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getPostId() postId} attribute.
     * @param postId The value for postId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("postId")
    public final Builder postId(String postId) {
      // Null is rejected at once. Calling a setter again replaces the earlier value.
      this.postId = Preconditions.checkNotNull(postId, "postId");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getPostDesc() postDesc} attribute.
     * @param postDesc The value for postDesc 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("postDesc")
    public final Builder postDesc(String postDesc) {
      this.postDesc = Preconditions.checkNotNull(postDesc, "postDesc");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getSharePath() sharePath} attribute.
     * @param sharePath The value for sharePath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sharePath")
    public final Builder sharePath(String sharePath) {
      this.sharePath = Preconditions.checkNotNull(sharePath, "sharePath");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    public final Builder type(Type type) {
      this.type = Preconditions.checkNotNull(type, "type");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getMode() mode} attribute.
     * @param mode The value for mode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mode")
    public final Builder mode(Mode mode) {
      this.mode = Preconditions.checkNotNull(mode, "mode");
      return this;
    }

    /**
     * Initializes the value for the {@link Shareable#getStatus() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("status")
    public final Builder status(Status status) {
      this.status = Preconditions.checkNotNull(status, "status");
      return this;
    }

    /**
     * Builds a new {@link ImmutableShareable ImmutableShareable}.
     * @return An immutable instance of Shareable
     */
    public ImmutableShareable build() {
      // Each call makes a new instance from the current values, so the builder can be called again
      // after further changes.
      return new ImmutableShareable(this);
    }
  }

  /**
   * Mutable holder that Jackson fills through its setters before it is
   * converted by {@link #fromJson(Json)}. Its getters are not supported.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  @SuppressWarnings({"MutableInvalidates", "Immutable"})
  static final class Json extends Shareable {
    // These stay null when the JSON lacks the property. fromJson reads them directly and tests
    // each for null.
    String postId;
    String postDesc;
    String sharePath;
    Type type;
    Mode mode;
    Status status;
    @JsonProperty("postId")
    public void setPostId(String postId) {
      this.postId = postId;
    }
    @JsonProperty("postDesc")
    public void setPostDesc(String postDesc) {
      this.postDesc = postDesc;
    }
    @JsonProperty("sharePath")
    public void setSharePath(String sharePath) {
      this.sharePath = sharePath;
    }
    @JsonProperty("type")
    public void setType(Type type) {
      this.type = type;
    }
    @JsonProperty("mode")
    public void setMode(Mode mode) {
      this.mode = mode;
    }
    @JsonProperty("status")
    public void setStatus(Status status) {
      this.status = status;
    }
    // Reading through the Shareable getters is unsupported here. fromJson reaches the values
    // through the fields instead.
    @Override
    public String getPostId() { throw new UnsupportedOperationException(); }
    @Override
    public String getPostDesc() { throw new UnsupportedOperationException(); }
    @Override
    public String getSharePath() { throw new UnsupportedOperationException(); }
    @Override
    public Type getType() { throw new UnsupportedOperationException(); }
    @Override
    public Mode getMode() { throw new UnsupportedOperationException(); }
    @Override
    public Status getStatus() { throw new UnsupportedOperationException(); }
  }
}
