/*
 * Profile section screen: the shared section bar and toolbar, a tabbed feed pager, and an upload
 * button. On top of the `MainActivity` state checks it watches upload, upload status, the selected
 * profile feed and sent posts. `updateState` derives whether an upload activity should start and
 * whether the button shows. `render` then applies the button's visibility and scroll behaviour.
 * Gallery results are forwarded to `UploadActions`, and a rate dialog may be offered on each
 * resume.
 */
package br.com.sellara.funnyshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.ui.adapters.FeedPagerAdapter;
import br.com.sellara.funnyshare.ui.helpers.RateHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.views.behaviors.ScrollFabBehavior;
import br.com.sellara.funnyshare.ui.views.tabs.TabsView;

import com.google.firebase.perf.metrics.AppStartTrace;

@SuppressWarnings("unused")
public class ProfileActivity extends MainActivity {

  /**
   * `MainActivity.onProfile` puts `true` under this key when it opens this screen from the section
   * bar.
   */
  public static final String EXTRA_DIRECT_PROFILE_OPEN = "EXTRA_DIRECT_PROFILE_OPEN";

  private View mFab;
  private ScrollFabBehavior mFabBehavior;
  /**
   * Target visibility computed in `updateState`; `render` compares it with the view's current
   * visibility to decide whether to touch the button.
   */
  private int mFabVisibility;
  private boolean mIsFabBehaviorEnabled;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AppStartTrace.setLauncherActivityOnCreateTime("br.com.sellara.funnyshare.ui.ProfileActivity");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile);
    initializeViews();
  }

  @Override
  protected void onResume() {
    AppStartTrace.setLauncherActivityOnResumeTime("br.com.sellara.funnyshare.ui.ProfileActivity");
    super.onResume();
    showRateDialog();
  }

  private void initializeViews() {
    setupToolbar();
    setupSectionBar();
    setupFab();
    setupViewPager();
  }

  private void setupViewPager() {
    TabsView tabs = (TabsView) findViewById(R.id.feed_tabs);
    ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
    pager.setAdapter(new FeedPagerAdapter(tabs));
    tabs.setViewPager(pager);
  }

  private void setupFab() {
    mFab = findViewById(R.id.btn_upload);
    mFabBehavior = new ScrollFabBehavior();
    ((CoordinatorLayout.LayoutParams) mFab.getLayoutParams()).setBehavior(mFabBehavior);
    mFab.setOnClickListener(v -> onUpload());
  }

  @Override
  public boolean hasStateChanged(AppState newState, AppState oldState) {
    // Each extra field compared here feeds `onUploadState` or `onFabState`; without a comparison,
    // changes to it would not rerender.
    return super.hasStateChanged(newState, oldState) ||
        !newState.getUpload().equals(oldState.getUpload()) ||
        !newState.getUploadStatus().equals(oldState.getUploadStatus()) ||
        !newState.getSelectedProfileFeed().equals(oldState.getSelectedProfileFeed()) ||
        !newState.getSentPosts().equals(oldState.getSentPosts());
  }

  @Override
  public void updateState(AppState state) {
    super.updateState(state);
    onUploadState(state);
    onFabState(state);
  }

  @Override
  public void render() {
    super.render();

    // The scroll behaviour is toggled only together with a visibility change, keeping a hidden
    // button from being slid back in by scrolling.
    if (mFab.getVisibility() != mFabVisibility) {
      mFab.setVisibility(mFabVisibility);
      mFabBehavior.setEnabled(mIsFabBehaviorEnabled);
    }

    onRendered();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
    // Only a successful gallery pick carrying data is handled here; any other result, including a
    // cancelled pick, goes to the parent.
    if (requestCode == SystemHelper.PICK_FROM_GALLERY && resultCode == RESULT_OK && resultIntent != null) {
      UploadActions.getInstance().onGalleryResult(this, resultIntent);
    } else {
      super.onActivityResult(requestCode, resultCode, resultIntent);
    }
  }

  private void onFabState(AppState state) {
    // The button shows only when the SENT tab is selected and at least one post has been sent. For
    // example, SENT with zero posts gives `GONE`.
    if (!state.getSentPosts().isEmpty() &&
        state.getSelectedProfileFeed() == AppState.ProfileFeed.SENT) {
      mFabVisibility = View.VISIBLE;
      mIsFabBehaviorEnabled = true;
    } else {
      mFabVisibility = View.GONE;
      mIsFabBehaviorEnabled = false;
    }
  }

  protected void setupToolbar() {
    super.setupToolbar((Toolbar) findViewById(R.id.my_toolbar));
    getSupportActionBar().setTitle(R.string.profile_title);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
  }

  protected void setupSectionBar() {
    super.setupSectionBar((BottomNavigationView) findViewById(R.id.bottom_navigation_view));
  }

  private void onUploadState(AppState state) {
    if (UploadHelper.getInstance().isToStartUpload(state)) {
      startUploadActivity(state);
    }
  }

  private void startUploadActivity(AppState state) {
    // With no sent posts the upload is tagged as the onboarding source, otherwise as a regular
    // sent-feed upload.
    if (state.getSentPosts().isEmpty()) {
      UploadHelper.getInstance().startUploadActivity(AnalyticsParams.UploadViewSource.SENT_ONBOARD, this);
    } else {
      UploadHelper.getInstance().startUploadActivity(AnalyticsParams.UploadViewSource.SENT, this);
    }
  }

  private void onUpload() {
    UploadHelper.getInstance().onUpload(this, getFlux().getState(), AnalyticsParams.UploadViewSource.SENT);
  }

  private void showRateDialog() {
    // Checked on every resume; `RateHelper` decides from the state and the resume trigger whether
    // to show it.
    if (RateHelper.getInstance().isToAutoShowRateDialog(getFlux().getState(),
        Trigger.Place.AT_RESUME)) {
      RateHelper.getInstance().showDialog(this, AnalyticsParams.RateViewSource.ENCOURAGE);
    }
  }
  
  @Override
  protected void onStart() {
    AppStartTrace.setLauncherActivityOnStartTime("br.com.sellara.funnyshare.ui.ProfileActivity");
    super.onStart();
  }
}
