package br.com.sellara.funnyshare.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.List;

@SuppressWarnings("all")
public final class ImmutableConnectivity extends Connectivity {
  private final boolean connected;
  private final ImmutableConnectivity.DataLimit dataLimit;

  /**
   * Builder values go into the shim first; unset ones are resolved lazily from the defaults, which
   * may call each other's getters.
   */
  private ImmutableConnectivity(ImmutableConnectivity.Builder builder) {
    if (builder.connectedIsSet()) {
      initShim.connected(builder.connected);
    }
    if (builder.dataLimit != null) {
      initShim.dataLimit(builder.dataLimit);
    }
    
    // Reading through the shim resolves defaults in whatever order they depend on each other and
    // detects cycles.
    this.connected = initShim.getConnected();
    this.dataLimit = initShim.getDataLimit();
    // Once the shim is null, the getters read the final fields directly.
    this.initShim = null;
  }

  /**
   * Used by the with* methods, whose values are already resolved, so no shim work is needed.
   */
  private ImmutableConnectivity(boolean connected, ImmutableConnectivity.DataLimit dataLimit) {
    this.connected = connected;
    this.dataLimit = dataLimit;
    this.initShim = null;
  }
  
  /**
   * Declared after the fields but still initialized before either constructor body runs, so both
   * constructors can rely on it.
   */
  private transient volatile InitShim initShim = new InitShim();
  
  /**
   * Tracks each attribute as UNINITIALIZED, INITIALIZING while its default is being computed, or
   * INITIALIZED once known.
   */
  private final class InitShim {
    private static final int STAGE_INITIALIZING = -1;
    private static final int STAGE_UNINITIALIZED = 0;
    private static final int STAGE_INITIALIZED = 1;
    private int connectedBuildStage = STAGE_UNINITIALIZED;
    private boolean connected;

    boolean getConnected() {
      // Re-entering while INITIALIZING means a default reached itself through other getters.
      if (connectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (connectedBuildStage == STAGE_UNINITIALIZED) {
        connectedBuildStage = STAGE_INITIALIZING;
        this.connected = ImmutableConnectivity.super.getConnected();
        connectedBuildStage = STAGE_INITIALIZED;
      }
      return this.connected;
    }
    private int dataLimitBuildStage = STAGE_UNINITIALIZED;
    private ImmutableConnectivity.DataLimit dataLimit;

    ImmutableConnectivity.DataLimit getDataLimit() {
      if (dataLimitBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (dataLimitBuildStage == STAGE_UNINITIALIZED) {
        dataLimitBuildStage = STAGE_INITIALIZING;
        // A null default is rejected here, at build time.
        this.dataLimit = Preconditions.checkNotNull(ImmutableConnectivity.super.getDataLimit(), "dataLimit");
        dataLimitBuildStage = STAGE_INITIALIZED;
      }
      return this.dataLimit;
    }

    /**
     * An explicit builder value marks the attribute INITIALIZED, so its default is never called.
     */
    void connected(boolean connected) {
      this.connected = connected;
      connectedBuildStage = STAGE_INITIALIZED;
    }

    void dataLimit(ImmutableConnectivity.DataLimit dataLimit) {
      this.dataLimit = dataLimit;
      dataLimitBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute still INITIALIZING, e.g. "[connected]" if only that default looped.
     */
    private String formatInitCycleMessage() {
      List<String> attributes = Lists.newArrayList();
      if (connectedBuildStage == STAGE_INITIALIZING) attributes.add("connected");
      if (dataLimitBuildStage == STAGE_INITIALIZING) attributes.add("dataLimit");
      return "Cannot build Connectivity, attribute initializers form cycle" + attributes;
    }
  }
  

  /**
   * @return The value of the {@code connected} attribute
   */
  @Override
  public boolean getConnected() {
    // Local copy of the volatile field, so the null check and the call use the same reference.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getConnected()
        : this.connected;
  }

  /**
   * @return The value of the {@code dataLimit} attribute
   */
  @Override
  public ImmutableConnectivity.DataLimit getDataLimit() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getDataLimit()
        : this.dataLimit;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connectivity#getConnected() connected} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for connected
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnectivity withConnected(boolean value) {
    if (this.connected == value) return this;
    return new ImmutableConnectivity(value, this.dataLimit);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connectivity#getDataLimit() dataLimit} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dataLimit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnectivity withDataLimit(ImmutableConnectivity.DataLimit value) {
    // Identity check first, so passing the current value skips the null check; a null value still
    // throws NullPointerException.
    if (this.dataLimit == value) return this;
    ImmutableConnectivity.DataLimit newValue = Preconditions.checkNotNull(value, "dataLimit");
    return new ImmutableConnectivity(this.connected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableConnectivity} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableConnectivity
        && equalTo((ImmutableConnectivity) another);
  }

  private boolean equalTo(ImmutableConnectivity another) {
    // dataLimit is never null after construction, so equals can be called on it directly.
    return connected == another.connected
        && dataLimit.equals(another.dataLimit);
  }

  /**
   * Computes a hash code from attributes: {@code connected}, {@code dataLimit}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Example with connected=false: 31*17 + 1237 = 1764, then 1764*17 plus the enum hash. Enum
    // hashes are identity-based, so the result differs between runs.
    int h = 31;
    h = h * 17 + Booleans.hashCode(connected);
    h = h * 17 + dataLimit.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Connectivity} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Connectivity")
        .omitNullValues()
        .add("connected", connected)
        .add("dataLimit", dataLimit)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Connectivity} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Connectivity instance
   */
  public static ImmutableConnectivity copyOf(Connectivity instance) {
    // Already immutable instances are shared, not copied.
    if (instance instanceof ImmutableConnectivity) {
      return (ImmutableConnectivity) instance;
    }
    return ImmutableConnectivity.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableConnectivity ImmutableConnectivity}.
   * @return A new ImmutableConnectivity builder
   */
  public static ImmutableConnectivity.Builder builder() {
    return new ImmutableConnectivity.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableConnectivity ImmutableConnectivity}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * connected is a primitive, so a bit records whether it was set; dataLimit uses null for that
     * instead.
     */
    private static final long OPT_BIT_CONNECTED = 0x1L;
    private long optBits;

    private boolean connected;
    private ImmutableConnectivity.DataLimit dataLimit;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Connectivity} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableConnectivity.Builder from(Connectivity instance) {
      // Reads through the instance's getters, so its defaults are resolved before copying.
      Preconditions.checkNotNull(instance, "instance");
      connected(instance.getConnected());
      dataLimit(instance.getDataLimit());
      return (ImmutableConnectivity.Builder) this;
    }

    /**
     * Initializes the value for the {@link Connectivity#getConnected() connected} attribute.
     * @param connected The value for connected 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableConnectivity.Builder connected(boolean connected) {
      this.connected = connected;
      optBits |= OPT_BIT_CONNECTED;
      return (ImmutableConnectivity.Builder) this;
    }

    /**
     * Initializes the value for the {@link Connectivity#getDataLimit() dataLimit} attribute.
     * @param dataLimit The value for dataLimit 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableConnectivity.Builder dataLimit(DataLimit dataLimit) {
      // Null is rejected immediately, so a null dataLimit never reaches the constructor.
      this.dataLimit = Preconditions.checkNotNull(dataLimit, "dataLimit");
      return (ImmutableConnectivity.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableConnectivity ImmutableConnectivity}.
     * @return An immutable instance of Connectivity
     */
    public ImmutableConnectivity build() {
      return new ImmutableConnectivity(this);
    }

    private boolean connectedIsSet() {
      return (optBits & OPT_BIT_CONNECTED) != 0;
    }
  }
}
