/*
 * Holds a Post as an immutable value: the nested Builder collects attribute values, and the
 * private builder constructor resolves every attribute once into final fields. The with-methods
 * make changed copies through a second constructor that assigns the fields directly. While the
 * builder constructor runs, the overridden getters go through InitShim. InitShim hands out values
 * the builder supplied or falls back to the inherited Post getter, rejects null for object
 * attributes and reports cycles between fallbacks. The shim is dropped when construction ends.
 * JSON input is bound into the nested Json holder and turned into an instance by fromJson through
 * the same Builder, and copyOf does the same for any other Post.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@SuppressWarnings({"all"})
public final class ImmutablePost extends Post {
  // Resolution stages per attribute inside InitShim: 1 means the value is fixed for the shim, -1
  // means resolution is in progress so meeting it again signals a cycle, and 0 means not yet
  // resolved.
  private static final int STAGE_INITIALIZED = 1;
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  // Non-null only while the builder constructor runs: it is created with the instance, filled from
  // the builder, and set to null as that constructor's last step. After that, every getter reads
  // the final fields.
  private transient volatile InitShim initShim = new InitShim();

  @Override
  @JsonProperty("id")
  public String getId() {
    // The field is read once into a local so the null test and the use that follows see the same
    // reference. While it is non-null, the value comes from the shim, which matters when inherited
    // Post code calls this getter during construction.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getId()
        : this.id;
  }

  @Override
  @JsonProperty("width")
  public Integer getWidth() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getWidth()
        : this.width;
  }

  @Override
  @JsonProperty("height")
  public Integer getHeight() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHeight()
        : this.height;
  }

  @Override
  @JsonProperty("description")
  public String getDescription() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getDescription()
        : this.description;
  }

  @Override
  @JsonProperty("category")
  public String getCategory() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategory()
        : this.category;
  }

  @Override
  @JsonProperty("tags")
  public String[] getTags() {
    InitShim shim = this.initShim;
    // A fresh clone is returned on every call, so callers can write into the returned array
    // without affecting this instance. For example, setting element 0 of one result leaves the
    // next getTags() result unchanged.
    return shim != null
        ? shim.getTags().clone()
        : this.tags.clone();
  }

  @Override
  @JsonProperty("status")
  public Status getStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStatus()
        : this.status;
  }

  @Override
  @JsonProperty("thumbStatus")
  public ThumbStatus getThumbStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getThumbStatus()
        : this.thumbStatus;
  }

  @Override
  @JsonProperty("score")
  public Double getScore() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getScore()
        : this.score;
  }

  @Override
  @JsonProperty("likes")
  public Integer getLikes() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikes()
        : this.likes;
  }

  @Override
  @JsonProperty("liked")
  public boolean getLiked() {
    // Primitive result: the shim path has no null check here, and an unset flag takes the
    // inherited getter's value.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLiked()
        : this.liked;
  }

  @Override
  @JsonProperty("pinned")
  public boolean getPinned() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinned()
        : this.pinned;
  }

  @Override
  @JsonProperty("createdAt")
  public Date getCreatedAt() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCreatedAt()
        : this.createdAt;
  }

  // Resolution state for the builder constructor, one stage counter and one cached value per
  // attribute. Each value is filled either eagerly by the setter-style method with the builder's
  // value, or lazily by its getter from the inherited Post getter. A getter that finds its own
  // stage at -1 knows a chain of fallbacks has come back to it.
  private final class InitShim {
    private int idBuildStage = STAGE_UNINITIALIZED;
    private String id;

    /**
     * Resolves id at most once. A value set through id(String) is returned as is; otherwise the
     * inherited Post getter supplies it, and a null result fails with NullPointerException naming
     * id. The stage is set to -1 before that call, so a fallback that leads back here is caught by
     * the first check instead of recursing without end.
     */
    String getId() {
      if (idBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (idBuildStage == STAGE_UNINITIALIZED) {
        idBuildStage = STAGE_INITIALIZING;
        // ImmutablePost.super calls Post's own implementation, bypassing the override in the
        // enclosing class that would route straight back into this shim.
        this.id = Preconditions.checkNotNull(ImmutablePost.super.getId(), "id");
        idBuildStage = STAGE_INITIALIZED;
      }
      return this.id;
    }

    /**
     * Called by the builder constructor for a value the builder holds. Marking the stage 1 means
     * the inherited getter is never consulted for this attribute.
     */
    void id(String id) {
      this.id = id;
      idBuildStage = STAGE_INITIALIZED;
    }

    private int widthBuildStage = STAGE_UNINITIALIZED;
    private Integer width;

    Integer getWidth() {
      if (widthBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widthBuildStage == STAGE_UNINITIALIZED) {
        widthBuildStage = STAGE_INITIALIZING;
        this.width = Preconditions.checkNotNull(ImmutablePost.super.getWidth(), "width");
        widthBuildStage = STAGE_INITIALIZED;
      }
      return this.width;
    }

    void width(Integer width) {
      this.width = width;
      widthBuildStage = STAGE_INITIALIZED;
    }

    private int heightBuildStage = STAGE_UNINITIALIZED;
    private Integer height;

    Integer getHeight() {
      if (heightBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (heightBuildStage == STAGE_UNINITIALIZED) {
        heightBuildStage = STAGE_INITIALIZING;
        this.height = Preconditions.checkNotNull(ImmutablePost.super.getHeight(), "height");
        heightBuildStage = STAGE_INITIALIZED;
      }
      return this.height;
    }

    void height(Integer height) {
      this.height = height;
      heightBuildStage = STAGE_INITIALIZED;
    }

    private int descriptionBuildStage = STAGE_UNINITIALIZED;
    private String description;

    String getDescription() {
      if (descriptionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (descriptionBuildStage == STAGE_UNINITIALIZED) {
        descriptionBuildStage = STAGE_INITIALIZING;
        this.description = Preconditions.checkNotNull(ImmutablePost.super.getDescription(), "description");
        descriptionBuildStage = STAGE_INITIALIZED;
      }
      return this.description;
    }

    void description(String description) {
      this.description = description;
      descriptionBuildStage = STAGE_INITIALIZED;
    }

    private int categoryBuildStage = STAGE_UNINITIALIZED;
    private String category;

    String getCategory() {
      if (categoryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (categoryBuildStage == STAGE_UNINITIALIZED) {
        categoryBuildStage = STAGE_INITIALIZING;
        this.category = Preconditions.checkNotNull(ImmutablePost.super.getCategory(), "category");
        categoryBuildStage = STAGE_INITIALIZED;
      }
      return this.category;
    }

    void category(String category) {
      this.category = category;
      categoryBuildStage = STAGE_INITIALIZED;
    }

    private int tagsBuildStage = STAGE_UNINITIALIZED;
    private String[] tags;

    String[] getTags() {
      if (tagsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (tagsBuildStage == STAGE_UNINITIALIZED) {
        tagsBuildStage = STAGE_INITIALIZING;
        // Unlike the other object attributes, tags has no named null check: the clone call fails
        // with NullPointerException if the inherited getter returns null. The clone keeps the
        // instance from sharing the array the inherited getter returned.
        this.tags = ImmutablePost.super.getTags().clone();
        tagsBuildStage = STAGE_INITIALIZED;
      }
      return this.tags;
    }

    void tags(String[] tags) {
      // Stored as given, because Builder.tags already cloned the caller's array.
      this.tags = tags;
      tagsBuildStage = STAGE_INITIALIZED;
    }

    private int statusBuildStage = STAGE_UNINITIALIZED;
    private Status status;

    Status getStatus() {
      if (statusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (statusBuildStage == STAGE_UNINITIALIZED) {
        statusBuildStage = STAGE_INITIALIZING;
        this.status = Preconditions.checkNotNull(ImmutablePost.super.getStatus(), "status");
        statusBuildStage = STAGE_INITIALIZED;
      }
      return this.status;
    }

    void status(Status status) {
      this.status = status;
      statusBuildStage = STAGE_INITIALIZED;
    }

    private int thumbStatusBuildStage = STAGE_UNINITIALIZED;
    private ThumbStatus thumbStatus;

    ThumbStatus getThumbStatus() {
      if (thumbStatusBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (thumbStatusBuildStage == STAGE_UNINITIALIZED) {
        thumbStatusBuildStage = STAGE_INITIALIZING;
        this.thumbStatus = Preconditions.checkNotNull(ImmutablePost.super.getThumbStatus(), "thumbStatus");
        thumbStatusBuildStage = STAGE_INITIALIZED;
      }
      return this.thumbStatus;
    }

    void thumbStatus(ThumbStatus thumbStatus) {
      this.thumbStatus = thumbStatus;
      thumbStatusBuildStage = STAGE_INITIALIZED;
    }

    private int scoreBuildStage = STAGE_UNINITIALIZED;
    private Double score;

    Double getScore() {
      if (scoreBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (scoreBuildStage == STAGE_UNINITIALIZED) {
        scoreBuildStage = STAGE_INITIALIZING;
        this.score = Preconditions.checkNotNull(ImmutablePost.super.getScore(), "score");
        scoreBuildStage = STAGE_INITIALIZED;
      }
      return this.score;
    }

    void score(Double score) {
      this.score = score;
      scoreBuildStage = STAGE_INITIALIZED;
    }

    private int likesBuildStage = STAGE_UNINITIALIZED;
    private Integer likes;

    Integer getLikes() {
      if (likesBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (likesBuildStage == STAGE_UNINITIALIZED) {
        likesBuildStage = STAGE_INITIALIZING;
        this.likes = Preconditions.checkNotNull(ImmutablePost.super.getLikes(), "likes");
        likesBuildStage = STAGE_INITIALIZED;
      }
      return this.likes;
    }

    void likes(Integer likes) {
      this.likes = likes;
      likesBuildStage = STAGE_INITIALIZED;
    }

    private int likedBuildStage = STAGE_UNINITIALIZED;
    private boolean liked;

    boolean getLiked() {
      if (likedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (likedBuildStage == STAGE_UNINITIALIZED) {
        likedBuildStage = STAGE_INITIALIZING;
        // When the builder never set liked, the inherited getter's boolean becomes the value; a
        // primitive needs no null check.
        this.liked = ImmutablePost.super.getLiked();
        likedBuildStage = STAGE_INITIALIZED;
      }
      return this.liked;
    }

    void liked(boolean liked) {
      this.liked = liked;
      likedBuildStage = STAGE_INITIALIZED;
    }

    private int pinnedBuildStage = STAGE_UNINITIALIZED;
    private boolean pinned;

    boolean getPinned() {
      if (pinnedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (pinnedBuildStage == STAGE_UNINITIALIZED) {
        pinnedBuildStage = STAGE_INITIALIZING;
        this.pinned = ImmutablePost.super.getPinned();
        pinnedBuildStage = STAGE_INITIALIZED;
      }
      return this.pinned;
    }

    void pinned(boolean pinned) {
      this.pinned = pinned;
      pinnedBuildStage = STAGE_INITIALIZED;
    }

    private int createdAtBuildStage = STAGE_UNINITIALIZED;
    private Date createdAt;

    Date getCreatedAt() {
      if (createdAtBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (createdAtBuildStage == STAGE_UNINITIALIZED) {
        createdAtBuildStage = STAGE_INITIALIZING;
        this.createdAt = Preconditions.checkNotNull(ImmutablePost.super.getCreatedAt(), "createdAt");
        createdAtBuildStage = STAGE_INITIALIZED;
      }
      return this.createdAt;
    }

    void createdAt(Date createdAt) {
      this.createdAt = createdAt;
      createdAtBuildStage = STAGE_INITIALIZED;
    }

    /**
     * Collects the attributes whose stage is still -1, which are the ones on the fallback chain in
     * progress when the cycle was found. The ArrayList's bracketed form is appended right after
     * the text with no space. For example, width and height defaulting to each other give "...form
     * cycle[width, height]".
     */
    private String formatInitCycleMessage() {
      ArrayList<Object> attributes = Lists.newArrayList();
      if (idBuildStage == STAGE_INITIALIZING) attributes.add("id");
      if (widthBuildStage == STAGE_INITIALIZING) attributes.add("width");
      if (heightBuildStage == STAGE_INITIALIZING) attributes.add("height");
      if (descriptionBuildStage == STAGE_INITIALIZING) attributes.add("description");
      if (categoryBuildStage == STAGE_INITIALIZING) attributes.add("category");
      if (tagsBuildStage == STAGE_INITIALIZING) attributes.add("tags");
      if (statusBuildStage == STAGE_INITIALIZING) attributes.add("status");
      if (thumbStatusBuildStage == STAGE_INITIALIZING) attributes.add("thumbStatus");
      if (scoreBuildStage == STAGE_INITIALIZING) attributes.add("score");
      if (likesBuildStage == STAGE_INITIALIZING) attributes.add("likes");
      if (likedBuildStage == STAGE_INITIALIZING) attributes.add("liked");
      if (pinnedBuildStage == STAGE_INITIALIZING) attributes.add("pinned");
      if (createdAtBuildStage == STAGE_INITIALIZING) attributes.add("createdAt");
      return "Cannot build Post, attribute initializers form cycle" + attributes;
    }
  }

  // Runs in two passes: first every value the builder holds is pushed into the shim, then every
  // attribute is read back through the shim into the final fields. All pushes come first because
  // an inherited fallback for one attribute may call another getter, which must already see the
  // builder's value rather than its own fallback. A null fallback or a cycle aborts construction
  // with an exception.
  private ImmutablePost(Builder builder) {
    // Null in the builder means the attribute was never set, since every object-valued builder
    // setter rejects null. Such attributes are left to the shim's fallback.
    if (builder.id != null) {
      initShim.id(builder.id);
    }
    if (builder.width != null) {
      initShim.width(builder.width);
    }
    if (builder.height != null) {
      initShim.height(builder.height);
    }
    if (builder.description != null) {
      initShim.description(builder.description);
    }
    if (builder.category != null) {
      initShim.category(builder.category);
    }
    if (builder.tags != null) {
      initShim.tags(builder.tags);
    }
    if (builder.status != null) {
      initShim.status(builder.status);
    }
    if (builder.thumbStatus != null) {
      initShim.thumbStatus(builder.thumbStatus);
    }
    if (builder.score != null) {
      initShim.score(builder.score);
    }
    if (builder.likes != null) {
      initShim.likes(builder.likes);
    }
    // Booleans cannot be null, so the builder's bit flags tell whether liked and pinned were set.
    // Without the test, an untouched false in the builder would override the inherited value.
    if (builder.likedIsSet()) {
      initShim.liked(builder.liked);
    }
    if (builder.pinnedIsSet()) {
      initShim.pinned(builder.pinned);
    }
    if (builder.createdAt != null) {
      initShim.createdAt(builder.createdAt);
    }
    // Each read either returns the pushed value or triggers the fallback. A fallback that reads
    // another attribute resolves that one early and caches it, so it is not computed twice when
    // its own line is reached.
    this.id = initShim.getId();
    this.width = initShim.getWidth();
    this.height = initShim.getHeight();
    this.description = initShim.getDescription();
    this.category = initShim.getCategory();
    this.tags = initShim.getTags();
    this.status = initShim.getStatus();
    this.thumbStatus = initShim.getThumbStatus();
    this.score = initShim.getScore();
    this.likes = initShim.getLikes();
    this.liked = initShim.getLiked();
    this.pinned = initShim.getPinned();
    this.createdAt = initShim.getCreatedAt();
    // From here on the getters read the final fields, and the shim's cached state is no longer
    // reachable from this instance.
    this.initShim = null;
  }

  // Used by the with-methods. It assigns the values without null checks, fallbacks or cloning;
  // callers pass the fields of an existing instance plus one new value that they have already
  // checked or cloned.
  private ImmutablePost(
      String id,
      Integer width,
      Integer height,
      String description,
      String category,
      String[] tags,
      Status status,
      ThumbStatus thumbStatus,
      Double score,
      Integer likes,
      boolean liked,
      boolean pinned,
      Date createdAt) {
    this.id = id;
    this.width = width;
    this.height = height;
    this.description = description;
    this.category = category;
    this.tags = tags;
    this.status = status;
    this.thumbStatus = thumbStatus;
    this.score = score;
    this.likes = likes;
    this.liked = liked;
    this.pinned = pinned;
    this.createdAt = createdAt;
    // Set to null so the getters read the fields straight away; on this path the shim created by
    // the field initializer is never filled or consulted.
    this.initShim = null;
  }

  // Final value of every attribute, assigned by one of the two constructors. After construction,
  // the getters, equals, hashCode and toString read these directly, and none of the object fields
  // is null.
  private final String id;
  private final Integer width;
  private final Integer height;
  private final String description;
  private final String category;
  // getTags hands out clones and withTags stores a clone of its argument, so this array is not
  // handed out for writing. The other with-methods pass the same array on to the new instance.
  private final String[] tags;
  private final Status status;
  private final ThumbStatus thumbStatus;
  private final Double score;
  private final Integer likes;
  private final boolean liked;
  private final boolean pinned;
  private final Date createdAt;

  public final ImmutablePost withId(String value) {
    // Returns this unchanged when the value is equal, so withId of the current id allocates
    // nothing. A null value fails equals and then checkNotNull throws NullPointerException naming
    // id, so null is never stored.
    if (this.id.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutablePost(
        newValue,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withWidth(Integer value) {
    // Integer.equals compares values, so withWidth(640) on a width of 640 returns this even when a
    // different Integer object is passed.
    if (this.width.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "width");
    return new ImmutablePost(
        this.id,
        newValue,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withHeight(Integer value) {
    if (this.height.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "height");
    return new ImmutablePost(
        this.id,
        this.width,
        newValue,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withDescription(String value) {
    if (this.description.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "description");
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        newValue,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withCategory(String value) {
    if (this.category.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "category");
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        newValue,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withTags(String... elements) {
    // No comparison is made, so a new instance is built even for an equal array. The varargs array
    // is cloned so the caller's later writes do not reach the instance, and a null array throws
    // NullPointerException from clone.
    String[] newValue = elements.clone();
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        newValue,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withStatus(Status value) {
    // Compared by identity rather than equals: the very same status returns this, while null
    // differs from the stored value and so reaches checkNotNull.
    if (this.status == value) return this;
    Status newValue = Preconditions.checkNotNull(value, "status");
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        newValue,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withThumbStatus(ThumbStatus value) {
    if (this.thumbStatus == value) return this;
    ThumbStatus newValue = Preconditions.checkNotNull(value, "thumbStatus");
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        newValue,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withScore(Double value) {
    if (this.score.equals(value)) return this;
    Double newValue = Preconditions.checkNotNull(value, "score");
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        newValue,
        this.likes,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withLikes(Integer value) {
    if (this.likes.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "likes");
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        newValue,
        this.liked,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withLiked(boolean value) {
    // A primitive needs no null check; an unchanged flag returns this.
    if (this.liked == value) return this;
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        value,
        this.pinned,
        this.createdAt);
  }

  public final ImmutablePost withPinned(boolean value) {
    if (this.pinned == value) return this;
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        value,
        this.createdAt);
  }

  public final ImmutablePost withCreatedAt(Date value) {
    // Identity comparison: a different Date object holding the same time still builds a new
    // instance, while the very same Date object returns this.
    if (this.createdAt == value) return this;
    Date newValue = Preconditions.checkNotNull(value, "createdAt");
    return new ImmutablePost(
        this.id,
        this.width,
        this.height,
        this.description,
        this.category,
        this.tags,
        this.status,
        this.thumbStatus,
        this.score,
        this.likes,
        this.liked,
        this.pinned,
        newValue);
  }

  @Override
  public boolean equals(Object another) {
    // Only other ImmutablePost instances can be equal, so a Post from another implementation with
    // the same values is not.
    if (this == another) return true;
    return another instanceof ImmutablePost
        && equalTo((ImmutablePost) another);
  }

  // All object fields are non-null after either constructor, so they are compared with equals
  // directly. Tags uses Arrays.equals, so two different arrays with the same elements in the same
  // order match.
  private boolean equalTo(ImmutablePost another) {
    return id.equals(another.id)
        && width.equals(another.width)
        && height.equals(another.height)
        && description.equals(another.description)
        && category.equals(another.category)
        && Arrays.equals(tags, another.tags)
        && status.equals(another.status)
        && thumbStatus.equals(another.thumbStatus)
        && score.equals(another.score)
        && likes.equals(another.likes)
        && liked == another.liked
        && pinned == another.pinned
        && createdAt.equals(another.createdAt);
  }

  @Override
  public int hashCode() {
    // Starts at 527 and, for each attribute in the same order as equalTo, multiplies by 17 and
    // adds that attribute's hash. After the first step h is 527 * 17 + id.hashCode() = 8959 +
    // id.hashCode(). Int overflow wraps around. Arrays.hashCode keeps the result consistent with
    // the content-based comparison of tags.
    int h = 527;
    h = h * 17 + id.hashCode();
    h = h * 17 + width.hashCode();
    h = h * 17 + height.hashCode();
    h = h * 17 + description.hashCode();
    h = h * 17 + category.hashCode();
    h = h * 17 + Arrays.hashCode(tags);
    h = h * 17 + status.hashCode();
    h = h * 17 + thumbStatus.hashCode();
    h = h * 17 + score.hashCode();
    h = h * 17 + likes.hashCode();
    h = h * 17 + Booleans.hashCode(liked);
    h = h * 17 + Booleans.hashCode(pinned);
    h = h * 17 + createdAt.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Post} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues drops null entries, though no field is null after construction. Tags goes
    // through Arrays.toString so its elements appear instead of the array's identity.
    return MoreObjects.toStringHelper("Post")
        .omitNullValues()
        .add("id", id)
        .add("width", width)
        .add("height", height)
        .add("description", description)
        .add("category", category)
        .add("tags", Arrays.toString(tags))
        .add("status", status)
        .add("thumbStatus", thumbStatus)
        .add("score", score)
        .add("likes", likes)
        .add("liked", liked)
        .add("pinned", pinned)
        .add("createdAt", createdAt)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated
  @SuppressWarnings("all")
  static final class Json extends Post {
    /**
     * Plain holders filled by the annotated setters during JSON binding. A key missing from the
     * input leaves its object field null, which fromJson treats as unset.
     */
    String id;
    Integer width;
    Integer height;
    String description;
    String category;
    String[] tags;
    Status status;
    ThumbStatus thumbStatus;
    Double score;
    Integer likes;
    boolean liked;
    /**
     * Set only by setLiked, so fromJson can tell a missing liked key from an explicit false;
     * pinnedIsSet does the same for pinned.
     */
    boolean likedIsSet;
    boolean pinned;
    boolean pinnedIsSet;
    Date createdAt;
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("width")
    public void setWidth(Integer width) {
      this.width = width;
    }
    @JsonProperty("height")
    public void setHeight(Integer height) {
      this.height = height;
    }
    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }
    @JsonProperty("category")
    public void setCategory(String category) {
      this.category = category;
    }
    @JsonProperty("tags")
    public void setTags(String[] tags) {
      this.tags = tags;
    }
    @JsonProperty("status")
    public void setStatus(Status status) {
      this.status = status;
    }
    @JsonProperty("thumbStatus")
    public void setThumbStatus(ThumbStatus thumbStatus) {
      this.thumbStatus = thumbStatus;
    }
    @JsonProperty("score")
    public void setScore(Double score) {
      this.score = score;
    }
    @JsonProperty("likes")
    public void setLikes(Integer likes) {
      this.likes = likes;
    }
    @JsonProperty("liked")
    public void setLiked(boolean liked) {
      this.liked = liked;
      this.likedIsSet = true;
    }
    @JsonProperty("pinned")
    public void setPinned(boolean pinned) {
      this.pinned = pinned;
      this.pinnedIsSet = true;
    }
    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
      this.createdAt = createdAt;
    }
    /**
     * Every getter throws UnsupportedOperationException; fromJson reads this holder's fields
     * directly instead.
     */
    @Override
    public String getId() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getWidth() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getHeight() { throw new UnsupportedOperationException(); }
    @Override
    public String getDescription() { throw new UnsupportedOperationException(); }
    @Override
    public String getCategory() { throw new UnsupportedOperationException(); }
    @Override
    public String[] getTags() { throw new UnsupportedOperationException(); }
    @Override
    public Status getStatus() { throw new UnsupportedOperationException(); }
    @Override
    public ThumbStatus getThumbStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Double getScore() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getLikes() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getLiked() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getPinned() { throw new UnsupportedOperationException(); }
    @Override
    public Date getCreatedAt() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePost fromJson(Json json) {
    // In Jackson's delegating mode, the whole JSON object is first bound into Json and then passed
    // here. Present values go to the builder and missing ones are skipped, so build() falls back
    // to the inherited Post getters; a fallback that yields null makes the build throw
    // NullPointerException naming the attribute. For example, input without a pinned key leaves
    // pinnedIsSet false, so Post's own pinned value is used.
    Builder builder = builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.width != null) {
      builder.width(json.width);
    }
    if (json.height != null) {
      builder.height(json.height);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.category != null) {
      builder.category(json.category);
    }
    if (json.tags != null) {
      builder.tags(json.tags);
    }
    if (json.status != null) {
      builder.status(json.status);
    }
    if (json.thumbStatus != null) {
      builder.thumbStatus(json.thumbStatus);
    }
    if (json.score != null) {
      builder.score(json.score);
    }
    if (json.likes != null) {
      builder.likes(json.likes);
    }
    // The flags decide for the primitives, because their fields hold false both when the key was
    // missing and when it was false.
    if (json.likedIsSet) {
      builder.liked(json.liked);
    }
    if (json.pinnedIsSet) {
      builder.pinned(json.pinned);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Post} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Post instance
   */
  public static ImmutablePost copyOf(Post instance) {
    if (instance instanceof ImmutablePost) {
      return (ImmutablePost) instance;
    }
    // Any other Post is read through every getter by Builder.from, so a null from any object
    // getter fails with NullPointerException before build() runs.
    return ImmutablePost.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePost ImmutablePost}.
   * @return A new ImmutablePost builder
   */
  public static ImmutablePost.Builder builder() {
    return new ImmutablePost.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePost ImmutablePost}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Bit flags in optBits record which primitive attributes were set: 1 for liked and 2 for
     * pinned. Calling liked(false) and then pinned(true) leaves optBits at 3, so both IsSet checks
     * report true even though liked is false.
     */
    private static final long OPT_BIT_LIKED = 0x1L;
    private static final long OPT_BIT_PINNED = 0x2L;
    private long optBits;

    private String id;
    private Integer width;
    private Integer height;
    private String description;
    private String category;
    private String[] tags;
    private Status status;
    private ThumbStatus thumbStatus;
    private Double score;
    private Integer likes;
    private boolean liked;
    private boolean pinned;
    private Date createdAt;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Post} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Post instance) {
      // Copies through the setters, so every object value is null-checked and tags is cloned here
      // as well. liked and pinned are always marked set, so build() never consults the inherited
      // getters for them. Values set earlier on this builder are overwritten.
      Preconditions.checkNotNull(instance, "instance");
      id(instance.getId());
      width(instance.getWidth());
      height(instance.getHeight());
      description(instance.getDescription());
      category(instance.getCategory());
      tags(instance.getTags());
      status(instance.getStatus());
      thumbStatus(instance.getThumbStatus());
      score(instance.getScore());
      likes(instance.getLikes());
      liked(instance.getLiked());
      pinned(instance.getPinned());
      createdAt(instance.getCreatedAt());
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    public final Builder id(String id) {
      // Every object-valued setter rejects null with NullPointerException naming the attribute.
      // That is what lets the builder constructor read a null field as never set.
      this.id = Preconditions.checkNotNull(id, "id");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getWidth() width} attribute.
     * @param width The value for width 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("width")
    public final Builder width(Integer width) {
      this.width = Preconditions.checkNotNull(width, "width");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getHeight() height} attribute.
     * @param height The value for height 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("height")
    public final Builder height(Integer height) {
      this.height = Preconditions.checkNotNull(height, "height");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getDescription() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final Builder description(String description) {
      this.description = Preconditions.checkNotNull(description, "description");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getCategory() category} attribute.
     * @param category The value for category 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("category")
    public final Builder category(String category) {
      this.category = Preconditions.checkNotNull(category, "category");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getTags() tags} attribute.
     * @param tags The elements for tags
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tags")
    public final Builder tags(String... tags) {
      // The varargs array is cloned so later writes by the caller do not reach the built instance.
      // A null array throws NullPointerException from clone rather than from a named check.
      this.tags = tags.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getStatus() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("status")
    public final Builder status(Status status) {
      this.status = Preconditions.checkNotNull(status, "status");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getThumbStatus() thumbStatus} attribute.
     * @param thumbStatus The value for thumbStatus 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("thumbStatus")
    public final Builder thumbStatus(ThumbStatus thumbStatus) {
      this.thumbStatus = Preconditions.checkNotNull(thumbStatus, "thumbStatus");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getScore() score} attribute.
     * @param score The value for score 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("score")
    public final Builder score(Double score) {
      this.score = Preconditions.checkNotNull(score, "score");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getLikes() likes} attribute.
     * @param likes The value for likes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("likes")
    public final Builder likes(Integer likes) {
      this.likes = Preconditions.checkNotNull(likes, "likes");
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getLiked() liked} attribute.
     * @param liked The value for liked 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("liked")
    public final Builder liked(boolean liked) {
      this.liked = liked;
      // Setting the bit is what makes an explicit false count as set; without it the builder
      // constructor would skip the value and use the inherited default.
      optBits |= OPT_BIT_LIKED;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getPinned() pinned} attribute.
     * @param pinned The value for pinned 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pinned")
    public final Builder pinned(boolean pinned) {
      this.pinned = pinned;
      optBits |= OPT_BIT_PINNED;
      return this;
    }

    /**
     * Initializes the value for the {@link Post#getCreatedAt() createdAt} attribute.
     * @param createdAt The value for createdAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdAt")
    public final Builder createdAt(Date createdAt) {
      this.createdAt = Preconditions.checkNotNull(createdAt, "createdAt");
      return this;
    }

    private boolean likedIsSet() {
      // Tests the liked bit: with only pinned set, optBits is 2, and 2 & 1 gives 0, so liked is
      // reported unset.
      return (optBits & OPT_BIT_LIKED) != 0;
    }

    private boolean pinnedIsSet() {
      return (optBits & OPT_BIT_PINNED) != 0;
    }

    /**
     * Builds a new {@link ImmutablePost ImmutablePost}.
     * @return An immutable instance of Post
     */
    public ImmutablePost build() {
      // Each call creates a new instance from the builder's current values. Later setter calls
      // replace the builder's fields rather than writing into shared objects, so instances already
      // built are unaffected.
      return new ImmutablePost(this);
    }
  }
}
