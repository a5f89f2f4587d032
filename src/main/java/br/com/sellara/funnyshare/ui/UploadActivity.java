/*
 * Lets the user prepare a post for upload: pick a file from the gallery, type a title, choose a
 * category and add tags, then send it. Each user action is dispatched to the UploadActions
 * singleton rather than changing the post directly; the new store state then arrives through
 * updateState, which copies the category, tags and changed file into fields that render draws into
 * the preview, category label, tag list and upload button. The title is the exception: it is kept
 * locally on each keystroke and pushed to the store only when instance state is saved or the
 * upload starts. The screen closes itself only when the store reports a canceled or uploading
 * status.
 */
package br.com.sellara.funnyshare.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.UploadInterpreter;
import br.com.sellara.funnyshare.ui.helpers.CategoryHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.helpers.TagHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveActivity;
import br.com.sellara.funnyshare.ui.views.generic.TestDrawable;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;
import br.com.sellara.funnyshare.ui.views.tags.UploadTagsView;
import br.com.sellara.funnyshare.utils.ActivityUtil;
import br.com.sellara.funnyshare.utils.FileUtil;

import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class UploadActivity extends ReactiveActivity {

  /**
   * Request code that lets onActivityResult recognise the result of PickCategoryActivity.
   */
  private static final int PICK_CATEGORY = 11;

  /**
   * Last upload read from the store; replaced only while the status is CREATING.
   */
  private Post mUpload;

  /**
   * File currently shown in the preview, compared against the store's file to decide whether the
   * preview must be redrawn.
   */
  private File mFile;
  /**
   * Local copy of the title, updated on every keystroke and pushed to the store only in
   * onSaveInstanceState and startUpload.
   */
  private String mTitle;
  /**
   * Starts as an empty array so isTagsFull and the tag counter work before the first state update
   * arrives.
   */
  private String[] mTags;
  private String mCategory;

  private VideoPlayerView mVideoPreview;

  private GifImageView mGifPreview;

  private int mMinTitleLength;
  private int mMaxTagsCount;

  private UploadTagsView mTagsView;
  private ImageView mAddTagBtn;
  private EditText mEditTag;
  private TextView mTagsCounter;

  /**
   * Set when the preview must be redrawn on the next render; render clears it so the file is not
   * reloaded on every unrelated state change.
   */
  private boolean mRefreshPreview;

  /**
   * Stays null until onCreateOptionsMenu runs, which is why renderActionUpload checks for null.
   */
  private TextView mActionUpload;

  private TextView mPickedCategoryView;

  /**
   * Origin of this screen, read from the intent and passed on to sendUpload.
   */
  private AnalyticsParams.UploadViewSource mUploadViewSource;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Records the lifecycle timestamp for the Firebase Performance app start trace.
    AppStartTrace.setLauncherActivityOnCreateTime("br.com.sellara.funnyshare.ui.UploadActivity");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upload);
    initializeState();
    initializeViews();

    // The starting intent must carry extras; getExtras() returning null would throw here.
    mUploadViewSource =
        (AnalyticsParams.UploadViewSource) getIntent().getExtras().getSerializable("PARAM_UPLOAD_VIEW_SOURCE");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Keeps the locally held title in the store so it can be restored from the upload's
    // description when the activity is recreated.
    UploadActions.getInstance().changeTitle(mTitle);
    super.onSaveInstanceState(outState);
  }

  @Override public void onBackPressed() {
    // Does not finish directly; the screen closes when the store reports CANCELED in updateState.
    cancelUpload();
  }

  @Override public void render() {
    if (mRefreshPreview) {
      mRefreshPreview = false;
      renderPreview(mFile);
    }
    renderActionUpload();
    renderCategory();
    renderTags();
    onRendered();
  }

  /**
   * Only differences in the upload, its file or its status count as a change; a null value for any
   * of these in the new state would throw.
   */
  @Override public boolean hasStateChanged(AppState newState, AppState oldState) {
    return !newState.getUpload().equals(oldState.getUpload())
        || !newState.getUploadFile().equals(oldState.getUploadFile())
        || !newState.getUploadStatus().equals(oldState.getUploadStatus());
  }

  /**
   * A canceled status returns early, but an uploading status still falls through to copy the
   * category and tags after finishing.
   */
  @Override public void updateState(AppState state) {
    if (onCanceledState(state)) return;
    if (!onUploadingState(state)) {
      onUploadEdited(state);
    }
    mCategory = state.getUpload().getCategory();
    mTags = state.getUpload().getTags();
  }

  /**
   * A gallery pick goes to onGalleryResult, a category pick becomes a changeCategory action, and
   * anything else, including a canceled result or missing data, goes to the superclass.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == SystemHelper.PICK_FROM_GALLERY
        && resultCode == RESULT_OK
        && data != null) {

      UploadActions.getInstance().onGalleryResult(this, data);
    } else {
      if (requestCode == PICK_CATEGORY && resultCode == RESULT_OK && data != null) {
        UploadActions.getInstance()
            .changeCategory(data.getStringExtra(PickCategoryActivity.EXTRA_SELECTED_CATEGORY));
      } else {
        super.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.upload_toolbar_items, menu);
    initializeActionUploadView(menu);
    // Earlier renders skipped the button because the menu did not exist yet, so its colour is set
    // now.
    renderActionUpload();
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      cancelUpload();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  private void initializeState() {
    mUpload = getFlux().getState().getUpload();
    mFile = getFlux().getState().getUploadFile();
    mTitle = mUpload.getDescription();
    mRefreshPreview = true;
    // mRefreshPreview starts true so the first render shows the file already in the store.
    mTags = new String[0];
  }

  private void initializeViews() {
    setupToolbar();
    findViewById(R.id.btn_change_file).setOnClickListener(v -> openGallery());
    findViewById(R.id.pick_category_box).setOnClickListener(v -> startPickCategory());
    initializeTitleView();
    initializeTagsView();
    mVideoPreview = (VideoPlayerView) findViewById(R.id.upload_video_preview);
    mGifPreview = (GifImageView) findViewById(R.id.upload_gif_preview);
    mPickedCategoryView = (TextView) findViewById(R.id.picked_category_txt);
  }

  private void initializeActionUploadView(Menu menu) {
    mActionUpload = (TextView) menu.findItem(R.id.action_upload).getActionView();
    mActionUpload.setOnClickListener(v -> onStartUpload());
    mActionUpload.setText(R.string.action_upload);
    mActionUpload.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.action_upload_size));
    mActionUpload.setPadding(0, 0,
        (int) getResources().getDimension(R.dimen.toolbar_left_padding), 0);
  }

  private void setupToolbar() {
    // setStatusBarColor only exists from API 21, so older devices keep the default status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarBlack));
    }
    Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.navbarsDarkGray));
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.upload_activity_title);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The close icon replaces the up arrow; tapping it cancels the upload through
    // onOptionsItemSelected.
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_close);
  }

  private void initializeTitleView() {
    mMinTitleLength = getResources().getInteger(R.integer.minUploadTitleLength);
    EditText editTitle = (EditText) findViewById(R.id.upload_title_edit);
    editTitle.setText(mTitle);
    editTitle.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        mTitle = s.toString();
      }

      // Recolours the upload button as the title crosses the minimum length.
      @Override public void afterTextChanged(Editable s) {
        renderActionUpload();
      }
    });
  }

  private void initializeTagsView() {
    mMaxTagsCount = getResources().getInteger(R.integer.maxUploadTagsCount);
    mTagsView = (UploadTagsView) findViewById(R.id.tags);
    mAddTagBtn = (ImageView) findViewById(R.id.add_tag_btn);
    mEditTag = (EditText) findViewById(R.id.edit_tag);
    mTagsCounter = (TextView) findViewById(R.id.status_tag);

    mTagsView.setRemoveTagViewClickListener(tag -> UploadActions.getInstance().removeTag(tag));

    mAddTagBtn.setOnClickListener(v -> addTag());

    // Returning false lets the keyboard's default handling of the action continue after a tag is
    // added.
    mEditTag.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        addTag();
      }
      return false;
    });

    mEditTag.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        renderAddTagBtn();
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Grey when the typed tag is invalid or the limit is reached, green otherwise; called on every
   * keystroke in the tag field.
   */
  private void renderAddTagBtn() {
    if (!isTagValid(mEditTag.getText().toString()) || isTagsFull()) {
      mAddTagBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.btnsLightGray));
    } else {
      mAddTagBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.successGreen));
    }
  }

  private void onUploadEdited(AppState state) {
    if (state.getUploadStatus().equals(AppState.UploadStatus.CREATING)) {
      mUpload = state.getUpload();
      onUploadFileEdited(state);
    }
  }

  private void onUploadFileEdited(AppState state) {
    // Only a different file triggers a redraw; for example, returning from the gallery with a new
    // file sets mRefreshPreview so the next render loads it.
    if (!mFile.equals(state.getUploadFile())) {
      mRefreshPreview = true;
      mFile = state.getUploadFile();
    }
  }

  private boolean onCanceledState(AppState state) {
    if (state.getUploadStatus().equals(AppState.UploadStatus.CANCELED)) {
      finish();
      return true;
    }
    return false;
  }

  private boolean onUploadingState(AppState state) {
    if (UploadInterpreter.isUploading(state)) {
      startProfileActivity();
      finish();
      return true;
    }
    return false;
  }

  private void openGallery() {
    SystemHelper.getInstance().openGallery(this);
  }

  /**
   * The store answers with a CANCELED status, which updateState turns into finish().
   */
  private void cancelUpload() {
    UploadActions.getInstance().cancelUpload();
  }

  /**
   * All three checks must pass: if the minimum title length were 5, a 3-character title keeps the
   * button grey even with a category and file chosen.
   */
  private boolean canUpload() {
    return !isUploadTitleSmall()
        && !isCategoryNotSelected()
        && UploadInterpreter.hasPickedFile(getFlux().getState());
  }

  private boolean isUploadTitleSmall() {
    return mTitle.length() < mMinTitleLength;
  }

  private boolean isTagsFull() {
    // Full at equality: with a maximum of 5, the fifth tag fills the list and any further add is
    // refused.
    return mTags.length >= mMaxTagsCount;
  }

  private boolean isCategoryNotSelected() {
    return mCategory == null || mCategory.isEmpty();
  }

  private boolean isFileNotSelected() {
    return !UploadInterpreter.hasPickedFile(getFlux().getState());
  }

  private void onStartUpload() {
    if (canUpload()) {
      startUpload();
    } else {
      informUploadProblems();
    }
  }

  private void startUpload() {
    // The title must reach the store before sendUpload, since it is only stored locally while
    // typing.
    UploadActions.getInstance().changeTitle(mTitle);
    UploadActions.getInstance().sendUpload(mUploadViewSource,
        UploadInterpreter.getMimeType(getFlux().getState()));
  }

  /**
   * Every failing check is collected so the user sees all of them at once; for example, a short
   * title with no category raises both SMALL_DESC and CATEGORY_NOT_SELECTED in a single
   * raiseProblems call.
   */
  private void informUploadProblems() {
    List<UploadActions.UploadProblems> uploadProblems = new ArrayList<>();
    if (isUploadTitleSmall()) {
      uploadProblems.add(UploadActions.UploadProblems.SMALL_DESC);
    }
    if (isCategoryNotSelected()) {
      uploadProblems.add(UploadActions.UploadProblems.CATEGORY_NOT_SELECTED);
    }
    if (isFileNotSelected()) {
      uploadProblems.add(UploadActions.UploadProblems.WITHOUT_FILE);
    }
    if (!uploadProblems.isEmpty()) {
      UploadActions.getInstance().raiseProblems(uploadProblems);
    }
  }

  /**
   * "image/gif" goes to the GIF view and any other recognised type is treated as video; an unknown
   * type clears the preview and reports the pick as failed.
   */
  private void renderPreview(File file) {
    String mimeType = FileUtil.getMimeType(file);
    if (mimeType != null) {
      if (mimeType.equals("image/gif")) {
        renderGifPreview(file);
      } else {
        renderVideoPreview(file);
      }
    } else {
      renderUploadFileEmpty();
      UploadActions.getInstance().pickFileFailed();
    }
  }

  /**
   * The view is replaced and the dependent widgets updated only when its tags differ from mTags.
   */
  private void renderTags() {
    if (!mTagsView.getTags().equals(mTags)) {
      mTagsView.setTags(mTags);
      renderUploadTagsVisibility();
      renderFocusEditTag();
      renderHintEditTag();
      renderTagsCounter();
      renderAddTagBtn();
    }
  }

  private void renderUploadTagsVisibility() {
    if (mTags.length <= 0) {
      mTagsView.setVisibility(View.GONE);
    } else {
      mTagsView.setVisibility(View.VISIBLE);
    }
  }

  private void renderHintEditTag() {
    if (!isTagsFull()) {
      mEditTag.setHint(R.string.upload_hint_tag);
    } else {
      mEditTag.setHint(R.string.upload_hint_tags_limit);
    }
  }

  private void renderTagsCounter() {
    mTagsCounter.setText(getString(R.string.upload_tags_counter, mTags.length, mMaxTagsCount));
  }

  private void renderFocusEditTag() {
    // Hides the keyboard once the limit is reached, since no more tags can be typed in.
    if (isTagsFull()) {
      hideEditTagKeyboard();
    }
  }

  private void renderVideoPreview(File file) {
    mVideoPreview.setVisibility(View.VISIBLE);
    mGifPreview.setVisibility(View.GONE);
    mGifPreview.setBackground(null);
    // Playback errors are reported as a failed pick; returning true marks the error as handled.
    mVideoPreview.withVideoPath(file.getAbsolutePath(), (mediaPlayer, what, extra) -> {
      UploadActions.getInstance().pickFileFailed();
      return true;
    });
  }

  private void renderGifPreview(File tmpFile) {
    try {
      mGifPreview.setVisibility(View.VISIBLE);
      mVideoPreview.setVisibility(View.GONE);
      // Video playback is stopped so a hidden video does not keep playing behind the GIF.
      mVideoPreview.stop();
      // Building the drawable reads the file and may throw IOException, which is reported as a
      // failed pick.
      mGifPreview.setBackground(new TestDrawable(tmpFile));
    } catch (IOException e) {
      UploadActions.getInstance().pickFileFailed();
    }
  }

  /**
   * Leaves the GIF view visible with no content as an empty placeholder and stops any video.
   */
  private void renderUploadFileEmpty() {
    mGifPreview.setVisibility(View.VISIBLE);
    mGifPreview.setBackground(null);
    mVideoPreview.setVisibility(View.GONE);
    mVideoPreview.stop();
  }

  private void renderCategory() {
    if (mCategory == null || mCategory.isEmpty()) {
      mPickedCategoryView.setText(R.string.upload_choose_category);
    } else {
      mPickedCategoryView.setText(CategoryHelper.getInstance().titleResourceId(this, mCategory));
    }
  }

  private void renderActionUpload() {
    // Called from the title watcher and render before the menu exists, so a missing button is
    // skipped.
    if (mActionUpload == null) return;
    if (canUpload()) {
      mActionUpload.setTextColor(ContextCompat.getColor(this, R.color.successGreen));
    } else {
      mActionUpload.setTextColor(ContextCompat.getColor(this, R.color.btnsLightGray));
    }
  }

  private void startProfileActivity() {
    Intent intent = new Intent(this, ProfileActivity.class);
    // REORDER_TO_FRONT brings an existing ProfileActivity in the task to the front instead of
    // stacking a new one.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(intent);
  }

  private void startPickCategory() {
    ActivityUtil.startActivityForResultWithoutAnimation(this,
        new Intent(this, PickCategoryActivity.class), PICK_CATEGORY);
  }

  /**
   * Empty text is ignored silently; an invalid tag or a full list hides the keyboard and reports
   * the problem but keeps the text. A valid tag is only dispatched and the field cleared; it
   * appears in the list when the store's new tags come back through updateState and renderTags.
   */
  private void addTag() {
    String tag = mEditTag.getText().toString();
    if (tag.isEmpty()) return;
    if (!isTagValid(tag)) {
      hideEditTagKeyboard();
      UploadActions.getInstance().reportInvalidTag();
    } else if (isTagsFull()) {
      hideEditTagKeyboard();
      UploadActions.getInstance().reportTagsLimit();
    } else {
      UploadActions.getInstance().addTag(tag);
      mEditTag.getText().clear();
    }
  }

  private boolean isTagValid(String tag) {
    return TagHelper.getInstance().isValid(tag);
  }

  private void hideEditTagKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mEditTag.getWindowToken(), 0);
  }

  @Override protected void onResume() {
    // Records the resume timestamp for the Firebase Performance app start trace.
    AppStartTrace.setLauncherActivityOnResumeTime("br.com.sellara.funnyshare.ui.UploadActivity");
    super.onResume();
  }

  @Override protected void onStart() {
    // Records the start timestamp for the Firebase Performance app start trace.
    AppStartTrace.setLauncherActivityOnStartTime("br.com.sellara.funnyshare.ui.UploadActivity");
    super.onStart();
  }
}
