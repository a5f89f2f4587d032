/*
 * Defines an immutable user value with seven required, non-null attributes: id, name, email,
 * password, token, googleToken and createdAt. Values enter through Builder, either set by hand,
 * copied by Builder.from, or filled from JSON by fromJson. The private constructor resolves each
 * attribute through InitShim, which falls back to User's default getter for any attribute the
 * builder left unset. InitShim also detects defaults that depend on each other in a loop. Once
 * built, the object is never changed: the with* methods return a new instance, or the same one
 * when the value is already equal.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;

public final class ImmutableUser extends User {
  /**
   * Per-attribute state inside InitShim: UNINITIALIZED means no value yet, INITIALIZING means its
   * default getter is running, and INITIALIZED means the value is final.
   */
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;
  /**
   * Non-null only while a constructor runs, so getters called from User's default methods during
   * construction go through the shim; volatile so that a thread which sees null reads the final
   * fields.
   */
  private transient volatile InitShim initShim = new InitShim();
  
  /**
   * Holds each attribute with its build stage, so an unset attribute is computed once on first
   * request, and a default that asks back for an attribute still being computed is caught.
   */
  private final class InitShim {
    private int idBuildStage = STAGE_UNINITIALIZED;
    private String id;
    
    /**
     * Pattern shared by every shim getter: a value the builder supplied is returned as is;
     * otherwise the stage goes to INITIALIZING, User's default is fetched and null-checked, then
     * the stage goes to INITIALIZED. If a default getter leads back here before it finishes, the
     * INITIALIZING check throws instead of recursing forever.
     */
    String getId() {
      if (idBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (idBuildStage == STAGE_UNINITIALIZED) {
        idBuildStage = STAGE_INITIALIZING;
        // ImmutableUser.super reaches User's own getId, the default, and bypasses this class's
        // override, which would loop back into the shim.
        this.id = Preconditions.checkNotNull(ImmutableUser.super.getId(), "id");
        idBuildStage = STAGE_INITIALIZED;
      }
      return this.id;
    }
    
    /**
     * Storing a builder value marks the attribute INITIALIZED, so getId never consults the default
     * for it.
     */
    void id(String id) {
      this.id = id;
      idBuildStage = STAGE_INITIALIZED;
    }
    
    private int nameBuildStage = STAGE_UNINITIALIZED;
    private String name;
    
    String getName() {
      if (nameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (nameBuildStage == STAGE_UNINITIALIZED) {
        nameBuildStage = STAGE_INITIALIZING;
        this.name = Preconditions.checkNotNull(ImmutableUser.super.getName(), "name");
        nameBuildStage = STAGE_INITIALIZED;
      }
      return this.name;
    }
    
    void name(String name) {
      this.name = name;
      nameBuildStage = STAGE_INITIALIZED;
    }
    
    private int emailBuildStage = STAGE_UNINITIALIZED;
    private String email;
    
    String getEmail() {
      if (emailBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (emailBuildStage == STAGE_UNINITIALIZED) {
        emailBuildStage = STAGE_INITIALIZING;
        this.email = Preconditions.checkNotNull(ImmutableUser.super.getEmail(), "email");
        emailBuildStage = STAGE_INITIALIZED;
      }
      return this.email;
    }
    
    void email(String email) {
      this.email = email;
      emailBuildStage = STAGE_INITIALIZED;
    }
    
    private int passwordBuildStage = STAGE_UNINITIALIZED;
    private String password;
    
    String getPassword() {
      if (passwordBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (passwordBuildStage == STAGE_UNINITIALIZED) {
        passwordBuildStage = STAGE_INITIALIZING;
        this.password = Preconditions.checkNotNull(ImmutableUser.super.getPassword(), "password");
        passwordBuildStage = STAGE_INITIALIZED;
      }
      return this.password;
    }
    
    void password(String password) {
      this.password = password;
      passwordBuildStage = STAGE_INITIALIZED;
    }
    
    private int tokenBuildStage = STAGE_UNINITIALIZED;
    private String token;
    
    String getToken() {
      if (tokenBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (tokenBuildStage == STAGE_UNINITIALIZED) {
        tokenBuildStage = STAGE_INITIALIZING;
        this.token = Preconditions.checkNotNull(ImmutableUser.super.getToken(), "token");
        tokenBuildStage = STAGE_INITIALIZED;
      }
      return this.token;
    }
    
    void token(String token) {
      this.token = token;
      tokenBuildStage = STAGE_INITIALIZED;
    }
    
    private int googleTokenBuildStage = STAGE_UNINITIALIZED;
    private String googleToken;
    
    String getGoogleToken() {
      if (googleTokenBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (googleTokenBuildStage == STAGE_UNINITIALIZED) {
        googleTokenBuildStage = STAGE_INITIALIZING;
        this.googleToken = Preconditions.checkNotNull(ImmutableUser.super.getGoogleToken(), "googleToken");
        googleTokenBuildStage = STAGE_INITIALIZED;
      }
      return this.googleToken;
    }
    
    void googleToken(String googleToken) {
      this.googleToken = googleToken;
      googleTokenBuildStage = STAGE_INITIALIZED;
    }
    
    private int createdAtBuildStage = STAGE_UNINITIALIZED;
    private Date createdAt;
    
    Date getCreatedAt() {
      if (createdAtBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (createdAtBuildStage == STAGE_UNINITIALIZED) {
        createdAtBuildStage = STAGE_INITIALIZING;
        this.createdAt = Preconditions.checkNotNull(ImmutableUser.super.getCreatedAt(), "createdAt");
        createdAtBuildStage = STAGE_INITIALIZED;
      }
      return this.createdAt;
    }
    
    void createdAt(Date createdAt) {
      this.createdAt = createdAt;
      createdAtBuildStage = STAGE_INITIALIZED;
    }
    
    /**
     * Names every attribute still INITIALIZING. For example, if the name default calls getEmail
     * and the email default calls getName, both are listed.
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = Lists.newArrayList();
      if (idBuildStage == STAGE_INITIALIZING) attributes.add("id");
      if (nameBuildStage == STAGE_INITIALIZING) attributes.add("name");
      if (emailBuildStage == STAGE_INITIALIZING) attributes.add("email");
      if (passwordBuildStage == STAGE_INITIALIZING) attributes.add("password");
      if (tokenBuildStage == STAGE_INITIALIZING) attributes.add("token");
      if (googleTokenBuildStage == STAGE_INITIALIZING) attributes.add("googleToken");
      if (createdAtBuildStage == STAGE_INITIALIZING) attributes.add("createdAt");
      return "Cannot build User, attribute initializers form cycle" + attributes;
    }
  }
  
  private final String id;
  private final String name;
  private final String email;
  private final String password;
  private final String token;
  private final String googleToken;
  private final Date createdAt;
  
  /**
   * First hands all non-null builder values to the shim, so that any default computed below can
   * see every explicit value whatever its position in the list.
   */
  private ImmutableUser(Builder builder) {
    if (builder.id != null) {
      initShim.id(builder.id);
    }
    if (builder.name != null) {
      initShim.name(builder.name);
    }
    if (builder.email != null) {
      initShim.email(builder.email);
    }
    if (builder.password != null) {
      initShim.password(builder.password);
    }
    if (builder.token != null) {
      initShim.token(builder.token);
    }
    if (builder.googleToken != null) {
      initShim.googleToken(builder.googleToken);
    }
    if (builder.createdAt != null) {
      initShim.createdAt(builder.createdAt);
    }
    // Each shim getter either returns the supplied value or computes the default; a null default
    // fails here with a NullPointerException naming the attribute.
    this.id = initShim.getId();
    this.name = initShim.getName();
    this.email = initShim.getEmail();
    this.password = initShim.getPassword();
    this.token = initShim.getToken();
    this.googleToken = initShim.getGoogleToken();
    this.createdAt = initShim.getCreatedAt();
    // From here on the getters read the final fields directly.
    this.initShim = null;
  }
  
  /**
   * Used only by the with* methods, which pass the other fields of an already built instance and
   * one value they have null-checked, so no defaults or checks are needed and the shim is cleared
   * at once.
   */
  private ImmutableUser(
      String id,
      String name,
      String email,
      String password,
      String token,
      String googleToken,
      Date createdAt) {
    this.id = id;
    this.name = name;
    this.email = email;
    this.password = password;
    this.token = token;
    this.googleToken = googleToken;
    this.createdAt = createdAt;
    this.initShim = null;
  }
  
  @JsonProperty("id")
  @Override
  public String getId() {
    // Reads the volatile field once, so the null test and the call use the same reference even if
    // the constructor clears it in between.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getId()
        : this.id;
  }
  
  @JsonProperty("name")
  @Override
  public String getName() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getName()
        : this.name;
  }
  
  @JsonProperty("email")
  @Override
  public String getEmail() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getEmail()
        : this.email;
  }
  
  @JsonProperty("password")
  @Override
  public String getPassword() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPassword()
        : this.password;
  }
  
  @JsonProperty("token")
  @Override
  public String getToken() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getToken()
        : this.token;
  }
  
  @JsonProperty("googleToken")
  @Override
  public String getGoogleToken() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getGoogleToken()
        : this.googleToken;
  }
  
  @JsonProperty("createdAt")
  @Override
  public Date getCreatedAt() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCreatedAt()
        : this.createdAt;
  }
  
  public final ImmutableUser withId(String value) {
    // Returns this when the value already matches. A null argument fails the equals test and then
    // throws from checkNotNull.
    if (this.id.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutableUser(
        newValue,
        this.name,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        this.createdAt);
  }
  
  public final ImmutableUser withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableUser(
        this.id,
        newValue,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        this.createdAt);
  }
  
  public final ImmutableUser withEmail(String value) {
    if (this.email.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "email");
    return new ImmutableUser(
        this.id,
        this.name,
        newValue,
        this.password,
        this.token,
        this.googleToken,
        this.createdAt);
  }
  
  public final ImmutableUser withPassword(String value) {
    if (this.password.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "password");
    return new ImmutableUser(
        this.id,
        this.name,
        this.email,
        newValue,
        this.token,
        this.googleToken,
        this.createdAt);
  }
  
  public final ImmutableUser withToken(String value) {
    if (this.token.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "token");
    return new ImmutableUser(
        this.id,
        this.name,
        this.email,
        this.password,
        newValue,
        this.googleToken,
        this.createdAt);
  }
  
  public final ImmutableUser withGoogleToken(String value) {
    if (this.googleToken.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "googleToken");
    return new ImmutableUser(
        this.id,
        this.name,
        this.email,
        this.password,
        this.token,
        newValue,
        this.createdAt);
  }
  
  public final ImmutableUser withCreatedAt(Date value) {
    // Dates are compared by identity, not equals, so passing an equal but distinct Date still
    // yields a new instance.
    if (this.createdAt == value) return this;
    Date newValue = Preconditions.checkNotNull(value, "createdAt");
    return new ImmutableUser(
        this.id,
        this.name,
        this.email,
        this.password,
        this.token,
        this.googleToken,
        newValue);
  }
  
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUser
        && equalTo((ImmutableUser) another);
  }
  
  /**
   * Compares all seven attributes with equals. All of them are known to be non-null once
   * construction finishes.
   */
  private boolean equalTo(ImmutableUser another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && email.equals(another.email)
        && password.equals(another.password)
        && token.equals(another.token)
        && googleToken.equals(another.googleToken)
        && createdAt.equals(another.createdAt);
  }
  
  @Override
  public int hashCode() {
    // Starts at 527, adds the id hash, then multiplies by 17 and adds each following hash. With an
    // id hashing to 97, h becomes 624; a name also hashing to 97 gives 624 * 17 + 97 = 10705.
    int h = 527;
    h += id.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + email.hashCode();
    h = h * 17 + password.hashCode();
    h = h * 17 + token.hashCode();
    h = h * 17 + googleToken.hashCode();
    h = h * 17 + createdAt.hashCode();
    return h;
  }
  
  @Override
  public String toString() {
    // Labels the output "User" rather than the class name, and includes every attribute value.
    return MoreObjects.toStringHelper("User")
        .omitNullValues()
        .add("id", id)
        .add("name", name)
        .add("email", email)
        .add("password", password)
        .add("token", token)
        .add("googleToken", googleToken)
        .add("createdAt", createdAt)
        .toString();
  }
  
  /**
   * Target that Jackson fills from JSON: each property setter stores a field that stays null when
   * the key is absent, and fromJson then turns the result into an ImmutableUser.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends User {
    String id;
    String name;
    String email;
    String password;
    String token;
    String googleToken;
    Date createdAt;
    
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    
    @JsonProperty("email")
    public void setEmail(String email) {
      this.email = email;
    }
    
    @JsonProperty("password")
    public void setPassword(String password) {
      this.password = password;
    }
    
    @JsonProperty("token")
    public void setToken(String token) {
      this.token = token;
    }
    
    @JsonProperty("googleToken")
    public void setGoogleToken(String googleToken) {
      this.googleToken = googleToken;
    }
    
    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
      this.createdAt = createdAt;
    }
    
    /**
     * Only the fields are meant to be read. Calling these inherited getters throws.
     */
    @Override
    public String getId() { throw new UnsupportedOperationException(); }
    
    @Override
    public String getName() { throw new UnsupportedOperationException(); }
    
    @Override
    public String getEmail() { throw new UnsupportedOperationException(); }
    
    @Override
    public String getPassword() { throw new UnsupportedOperationException(); }
    
    @Override
    public String getToken() { throw new UnsupportedOperationException(); }
    
    @Override
    public String getGoogleToken() { throw new UnsupportedOperationException(); }
    
    @Override
    public Date getCreatedAt() { throw new UnsupportedOperationException(); }
  }
  
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableUser fromJson(Json json) {
    ImmutableUser.Builder builder = ImmutableUser.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.email != null) {
      builder.email(json.email);
    }
    if (json.password != null) {
      builder.password(json.password);
    }
    if (json.token != null) {
      builder.token(json.token);
    }
    if (json.googleToken != null) {
      builder.googleToken(json.googleToken);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    return builder.build();
  }
  
  /**
   * Returns an ImmutableUser argument unchanged, since it cannot be modified. Any other User is
   * read through its getters into a new instance.
   */
  public static ImmutableUser copyOf(User instance) {
    if (instance instanceof ImmutableUser) {
      return (ImmutableUser) instance;
    }
    return ImmutableUser.builder()
        .from(instance)
        .build();
  }
  
  public static ImmutableUser.Builder builder() {
    return new ImmutableUser.Builder();
  }
  
  
  public static final class Builder {
    private String id;
    private String name;
    private String email;
    private String password;
    private String token;
    private String googleToken;
    private Date createdAt;
    
    private Builder() {
    }
    
    /**
     * Reads all seven getters of the source. A null from any of them makes the matching setter
     * throw.
     */
    public final ImmutableUser.Builder from(User instance) {
      Preconditions.checkNotNull(instance, "instance");
      id(instance.getId());
      name(instance.getName());
      email(instance.getEmail());
      password(instance.getPassword());
      token(instance.getToken());
      googleToken(instance.getGoogleToken());
      createdAt(instance.getCreatedAt());
      return this;
    }
    
    @JsonProperty("id")
    public final ImmutableUser.Builder id(String id) {
      this.id = Preconditions.checkNotNull(id, "id");
      return this;
    }
    
    @JsonProperty("name")
    public final ImmutableUser.Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      return this;
    }
    
    @JsonProperty("email")
    public final ImmutableUser.Builder email(String email) {
      this.email = Preconditions.checkNotNull(email, "email");
      return this;
    }
    
    @JsonProperty("password")
    public final ImmutableUser.Builder password(String password) {
      this.password = Preconditions.checkNotNull(password, "password");
      return this;
    }
    
    @JsonProperty("token")
    public final ImmutableUser.Builder token(String token) {
      this.token = Preconditions.checkNotNull(token, "token");
      return this;
    }
    
    @JsonProperty("googleToken")
    public final ImmutableUser.Builder googleToken(String googleToken) {
      this.googleToken = Preconditions.checkNotNull(googleToken, "googleToken");
      return this;
    }
    
    @JsonProperty("createdAt")
    public final ImmutableUser.Builder createdAt(Date createdAt) {
      this.createdAt = Preconditions.checkNotNull(createdAt, "createdAt");
      return this;
    }
    
    /**
     * Can be called repeatedly. Each call copies the builder's current values, so later setter
     * calls don't affect objects already built.
     */
    public ImmutableUser build() {
      return new ImmutableUser(this);
    }
  }
}
