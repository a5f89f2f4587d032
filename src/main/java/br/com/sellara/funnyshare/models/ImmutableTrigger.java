package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class ImmutableTrigger extends Trigger {

    private static final int STAGE_UNINITIALIZED = 0;
    private static final int STAGE_INITIALIZED = 1;
    private static final int STAGE_INITIALIZING = -1;

    /**
     * Holds attribute values only while a constructor runs, then is set to null. Getters check it
     * so that a Trigger default that reads another attribute during construction gets that
     * attribute's resolved value rather than an unassigned final field.
     */
    private transient volatile InitShim initShim = new InitShim();

    private final int showCount;
    private final int score;
    private final boolean muted;
    private final boolean shown;
    private final Place showAt;

    private ImmutableTrigger(ImmutableTrigger.Builder builder) {
        if (builder.showCountIsSet()) {
            initShim.showCount(builder.showCount);
        }
        if (builder.scoreIsSet()) {
            initShim.score(builder.score);
        }
        if (builder.mutedIsSet()) {
            initShim.muted(builder.muted);
        }
        if (builder.shownIsSet()) {
            initShim.shown(builder.shown);
        }
        if (builder.showAt != null) {
            initShim.showAt(builder.showAt);
        }
        this.showCount = initShim.getShowCount();
        this.score = initShim.getScore();
        this.muted = initShim.getMuted();
        this.shown = initShim.getShown();
        this.showAt = initShim.getShowAt();
        // Clearing the shim switches every getter to the final fields. It must come after all five
        // fields are assigned, or a later getter call would read an unset field.
        this.initShim = null;
    }

    /**
     * Used by the with* copies. The values come from an already built instance, so they are final
     * and the shim is skipped.
     */
    private ImmutableTrigger(int showCount, int score, boolean muted, boolean shown, Place showAt) {
        this.showCount = showCount;
        this.score = score;
        this.muted = muted;
        this.shown = shown;
        this.showAt = showAt;
        this.initShim = null;
    }

    /**
     * Resolves each attribute at most once: an explicit builder value wins, otherwise the Trigger
     * default is computed on first request. A per-attribute stage marks a default that is still
     * being computed, which detects defaults that depend on each other.
     */
    private final class InitShim {
        private int showCountBuildStage = STAGE_UNINITIALIZED;
        private int showCount;

        int getShowCount() {
            // Reaching an attribute whose default is still being computed means the defaults form
            // a cycle, such as score depending on showCount and showCount on score. This fails
            // instead of recursing forever.
            if (showCountBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (showCountBuildStage == STAGE_UNINITIALIZED) {
                showCountBuildStage = STAGE_INITIALIZING;
                // Calls Trigger's own implementation, not this class's override. Going through the
                // override would re-enter the shim.
                this.showCount = ImmutableTrigger.super.getShowCount();
                showCountBuildStage = STAGE_INITIALIZED;
            }
            return this.showCount;
        }

        void showCount(int showCount) {
            this.showCount = showCount;
            showCountBuildStage = STAGE_INITIALIZED;
        }

        private int scoreBuildStage = STAGE_UNINITIALIZED;
        private int score;

        int getScore() {
            if (scoreBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (scoreBuildStage == STAGE_UNINITIALIZED) {
                scoreBuildStage = STAGE_INITIALIZING;
                this.score = ImmutableTrigger.super.getScore();
                scoreBuildStage = STAGE_INITIALIZED;
            }
            return this.score;
        }

        void score(int score) {
            this.score = score;
            scoreBuildStage = STAGE_INITIALIZED;
        }

        private int mutedBuildStage = STAGE_UNINITIALIZED;
        private boolean muted;

        boolean getMuted() {
            if (mutedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (mutedBuildStage == STAGE_UNINITIALIZED) {
                mutedBuildStage = STAGE_INITIALIZING;
                this.muted = ImmutableTrigger.super.getMuted();
                mutedBuildStage = STAGE_INITIALIZED;
            }
            return this.muted;
        }

        void muted(boolean muted) {
            this.muted = muted;
            mutedBuildStage = STAGE_INITIALIZED;
        }

        private int shownBuildStage = STAGE_UNINITIALIZED;
        private boolean shown;

        boolean getShown() {
            if (shownBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (shownBuildStage == STAGE_UNINITIALIZED) {
                shownBuildStage = STAGE_INITIALIZING;
                this.shown = ImmutableTrigger.super.getShown();
                shownBuildStage = STAGE_INITIALIZED;
            }
            return this.shown;
        }

        void shown(boolean shown) {
            this.shown = shown;
            shownBuildStage = STAGE_INITIALIZED;
        }

        private int showAtBuildStage = STAGE_UNINITIALIZED;
        private Place showAt;

        Place getShowAt() {
            if (showAtBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (showAtBuildStage == STAGE_UNINITIALIZED) {
                showAtBuildStage = STAGE_INITIALIZING;
                // A computed default for showAt must not be null, because equals and hashCode
                // dereference the field without a check.
                this.showAt = Preconditions.checkNotNull(ImmutableTrigger.super.getShowAt(), "showAt");
                showAtBuildStage = STAGE_INITIALIZED;
            }
            return this.showAt;
        }

        void showAt(Place showAt) {
            this.showAt = showAt;
            showAtBuildStage = STAGE_INITIALIZED;
        }

        /**
         * Lists every attribute still marked as initializing, so the message shows the whole chain
         * involved in the cycle.
         */
        private String formatInitCycleMessage() {
            ArrayList<String> attributes = Lists.newArrayList();
            if (showCountBuildStage == STAGE_INITIALIZING) attributes.add("showCount");
            if (scoreBuildStage == STAGE_INITIALIZING) attributes.add("score");
            if (mutedBuildStage == STAGE_INITIALIZING) attributes.add("muted");
            if (shownBuildStage == STAGE_INITIALIZING) attributes.add("shown");
            if (showAtBuildStage == STAGE_INITIALIZING) attributes.add("showAt");
            return "Cannot build Trigger, attribute initializers form cycle" + attributes;
        }
    }

    /**
     * @return The value of the {@code showCount} attribute
     */
    @JsonProperty("showCount")
    @Override
    public int getShowCount() {
        // The volatile field is read once into a local, so the null check and the call use the
        // same reference.
        InitShim shim = this.initShim;
        return shim != null
                ? shim.getShowCount()
                : showCount;
    }

    /**
     * @return The value of the {@code score} attribute
     */
    @JsonProperty("score")
    @Override
    public int getScore() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.getScore()
                : score;
    }

    /**
     * @return The value of the {@code muted} attribute
     */
    @JsonProperty("muted")
    @Override
    public boolean getMuted() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.getMuted()
                : muted;
    }

    /**
     * @return The value of the {@code shown} attribute
     */
    @JsonIgnore
    @JsonProperty("shown")
    @Override
    public boolean getShown() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.getShown()
                : shown;
    }

    /**
     * @return The value of the {@code showAt} attribute
     */
    @JsonIgnore
    @JsonProperty("showAt")
    @Override
    public Place getShowAt() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.getShowAt()
                : showAt;
    }

    /**
     * Copy the current immutable object with a value for {@link Trigger#getShowCount() showCount} attribute.
     * @param value A new value for showCount
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableTrigger withShowCount(int value) {
        // Returns the same instance when the value is unchanged, so callers cannot rely on getting
        // a distinct object.
        if (this.showCount == value) return this;
        return new ImmutableTrigger(value, this.score, this.muted, this.shown, this.showAt);
    }

    /**
     * Copy the current immutable object with a value for {@link Trigger#getScore() score} attribute.
     * @param value A new value for score
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableTrigger withScore(int value) {
        if (this.score == value) return this;
        return new ImmutableTrigger(this.showCount, value, this.muted, this.shown, this.showAt);
    }

    /**
     * Copy the current immutable object with a value for {@link Trigger#getMuted() muted} attribute.
     * @param value A new value for muted
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableTrigger withMuted(boolean value) {
        if (this.muted == value) return this;
        return new ImmutableTrigger(this.showCount, this.score, value, this.shown, this.showAt);
    }

    /**
     * Copy the current immutable object with a value for {@link Trigger#getShown() shown} attribute.
     * @param value A new value for shown
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableTrigger withShown(boolean value) {
        if (this.shown == value) return this;
        return new ImmutableTrigger(this.showCount, this.score, this.muted, value, this.showAt);
    }

    /**
     * Copy the current immutable object with a value for {@link Trigger#getShowAt() showAt} attribute.
     * @param value A new value for showAt
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableTrigger withShowAt(Place value) {
        // Checks identity before the null check. A stored showAt is never null, so passing null
        // still fails at the check below.
        if (this.showAt == value) return this;
        Place newValue = Preconditions.checkNotNull(value, "showAt");
        return new ImmutableTrigger(this.showCount, this.score, this.muted, this.shown, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTrigger} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTrigger
            && equalTo((ImmutableTrigger) another);
    }

    /**
     * showAt is never null on a built instance, so it is dereferenced directly.
     */
    private boolean equalTo(ImmutableTrigger another) {
        return showCount == another.showCount
            && score == another.score
            && muted == another.muted
            && shown == another.shown
            && showAt.equals(another.showAt);
    }

    /**
     * Computes a hash code from attributes: {@code showCount}, {@code score}, {@code muted}, {@code shown}, {@code showAt}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // 527 is 17 × 31. For example, showCount 2 and score 3 give 529, then 529 × 17 + 3 = 8996.
        // Overflow wraps silently, which only alters the hash.
        int h = 527 + showCount;
        h = h * 17 + score;
        h = h * 17 + Booleans.hashCode(muted);
        h = h * 17 + Booleans.hashCode(shown);
        h = h * 17 + showAt.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code Trigger} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // omitNullValues has no effect here because no field can be null, so all five attributes
        // are always printed.
        return MoreObjects.toStringHelper("Trigger")
            .omitNullValues()
            .add("showCount", showCount)
            .add("score", score)
            .add("muted", muted)
            .add("shown", shown)
            .add("showAt", showAt)
            .toString();
    }

    /**
     * Jackson first fills a Json holder and then hands it to this method. Attributes absent from
     * the input stay unset, so the builder falls back to the Trigger defaults.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableTrigger fromJson(Json json) {
        ImmutableTrigger.Builder builder = ImmutableTrigger.builder();
        // The isSet flags tell an absent property apart from an explicit 0 or false.
        if (json.showCountIsSet) {
            builder.showCount(json.showCount);
        }
        if (json.scoreIsSet) {
            builder.score(json.score);
        }
        if (json.mutedIsSet) {
            builder.muted(json.muted);
        }
        if (json.shownIsSet) {
            builder.shown(json.shown);
        }
        // A null or missing showAt is treated as unset, so the Trigger default applies instead of
        // failing in the builder.
        if (json.showAt != null) {
            builder.showAt(json.showAt);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of the {@link Trigger} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Trigger instance
     */
    public static ImmutableTrigger copyOf(Trigger instance) {
        // Already immutable, so the same instance is returned without copying.
        if (instance instanceof ImmutableTrigger) {
            return (ImmutableTrigger) instance;
        }
        return ImmutableTrigger.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableTrigger ImmutableTrigger}.
     * <pre>
     * ImmutableTrigger.builder()
     *    .showCount(int) // optional {@link Trigger#getShowCount() showCount}
     *    .score(int) // optional {@link Trigger#getScore() score}
     *    .muted(boolean) // optional {@link Trigger#getMuted() muted}
     *    .shown(boolean) // optional {@link Trigger#getShown() shown}
     *    .showAt(br.com.sellara.funnyshare.models.Trigger.Place) // optional {@link Trigger#getShowAt() showAt}
     *    .build();
     * </pre>
     * @return A new ImmutableTrigger builder
     */
    public static ImmutableTrigger.Builder builder() {
        return new ImmutableTrigger.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTrigger ImmutableTrigger}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        /**
         * One bit per primitive attribute records whether it was set explicitly, since 0 or false
         * cannot mean "absent". showAt uses null for that instead.
         */
        private static final long OPT_BIT_SHOW_COUNT = 0x1L;
        private static final long OPT_BIT_SCORE = 0x2L;
        private static final long OPT_BIT_MUTED = 0x4L;
        private static final long OPT_BIT_SHOWN = 0x8L;
        private long optBits;

        private int showCount;
        private int score;
        private boolean muted;
        private boolean shown;
        private Place showAt;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code Trigger} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(Trigger instance) {
            // Copies all five attributes through the instance's getters, so showAt must be
            // non-null there as well.
            Preconditions.checkNotNull(instance, "instance");
            showCount(instance.getShowCount());
            score(instance.getScore());
            muted(instance.getMuted());
            shown(instance.getShown());
            showAt(instance.getShowAt());
            return this;
        }

        /**
         * Initializes the value for the {@link Trigger#getShowCount() showCount} attribute.
         * @param showCount The value for showCount 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("showCount")
        public final Builder showCount(int showCount) {
            this.showCount = showCount;
            optBits |= OPT_BIT_SHOW_COUNT;
            return this;
        }

        /**
         * Initializes the value for the {@link Trigger#getScore() score} attribute.
         * @param score The value for score 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("score")
        public final Builder score(int score) {
            this.score = score;
            optBits |= OPT_BIT_SCORE;
            return this;
        }

        /**
         * Initializes the value for the {@link Trigger#getMuted() muted} attribute.
         * @param muted The value for muted 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("muted")
        public final Builder muted(boolean muted) {
            this.muted = muted;
            optBits |= OPT_BIT_MUTED;
            return this;
        }

        /**
         * Initializes the value for the {@link Trigger#getShown() shown} attribute.
         * @param shown The value for shown 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("shown")
        public final Builder shown(boolean shown) {
            this.shown = shown;
            optBits |= OPT_BIT_SHOWN;
            return this;
        }

        /**
         * Initializes the value for the {@link Trigger#getShowAt() showAt} attribute.
         * @param showAt The value for showAt 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("showAt")
        public final Builder showAt(Place showAt) {
            // Rejects null right away. Leaving showAt unset is the only way to get the Trigger
            // default.
            this.showAt = Preconditions.checkNotNull(showAt, "showAt");
            return this;
        }

        /**
         * Builds a new {@link ImmutableTrigger ImmutableTrigger}.
         * @return An immutable instance of Trigger
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableTrigger build() {
            // Defaults are resolved here. An IllegalStateException is thrown if they form a cycle.
            return new ImmutableTrigger(this);
        }

        private boolean showCountIsSet() {
            return (optBits & OPT_BIT_SHOW_COUNT) != 0;
        }

        private boolean scoreIsSet() {
            return (optBits & OPT_BIT_SCORE) != 0;
        }

        private boolean mutedIsSet() {
            return (optBits & OPT_BIT_MUTED) != 0;
        }

        private boolean shownIsSet() {
            return (optBits & OPT_BIT_SHOWN) != 0;
        }
    }

    /**
     * Used only as a deserialization target. Its getters throw, so it must never be used as a
     * Trigger value.
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonDeserialize
    static final class Json extends Trigger {
        int showCount;
        boolean showCountIsSet;
        int score;
        boolean scoreIsSet;
        boolean muted;
        boolean mutedIsSet;
        boolean shown;
        boolean shownIsSet;
        Place showAt;

        @JsonProperty("showCount") public void setShowCount(int showCount) {
            this.showCount = showCount;
            this.showCountIsSet = true;
        }

        @JsonProperty("score") public void setScore(int score) {
            this.score = score;
            this.scoreIsSet = true;
        }

        @JsonProperty("muted") public void setMuted(boolean muted) {
            this.muted = muted;
            this.mutedIsSet = true;
        }

        @JsonIgnore @JsonProperty("shown") public void setShown(boolean shown) {
            this.shown = shown;
            this.shownIsSet = true;
        }

        /**
         * Unlike the isSet flags, setting null here leaves showAt unset.
         */
        @JsonIgnore @JsonProperty("showAt") public void setShowAt(Place showAt) {
            this.showAt = showAt;
        }

        /**
         * Values are read from the fields by fromJson, never through these getters.
         */
        @Override
        public int getShowCount() { throw new UnsupportedOperationException(); }

        @Override
        public int getScore() { throw new UnsupportedOperationException(); }

        @Override
        public boolean getMuted() { throw new UnsupportedOperationException(); }

        @Override
        public boolean getShown() { throw new UnsupportedOperationException(); }

        @Override
        public Place getShowAt() { throw new UnsupportedOperationException(); }
    }
}
