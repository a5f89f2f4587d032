/*
 * Base class for the sectioned screens: it keeps the Fluxxan app state in sync with a bottom
 * section bar and a purple toolbar menu. Changes flow one way. A bar tap dispatches
 * `NavigationActions.changeSection`, and `hasStateChanged` lets the new state through.
 * `updateState` copies the section and database-loaded flags into fields, then `render` applies
 * them to the bar and starts the target activity. Subclasses must call `setupSectionBar` and
 * `setupToolbar` from their own setup, since `render` reads `mSectionBar`.
 */
package br.com.sellara.funnyshare.ui;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;
import br.com.sellara.funnyshare.ui.helpers.EmailHelper;
import br.com.sellara.funnyshare.ui.helpers.RateHelper;
import br.com.sellara.funnyshare.ui.helpers.ScrollFlagsHelper;
import br.com.sellara.funnyshare.ui.helpers.SocialHelper;
import br.com.sellara.funnyshare.utils.ActivityUtil;
import br.com.sellara.funnyshare.utils.PackageUtil;

import com.umaplay.fluxxan.util.ThreadUtils;

/** Main activity with navigation bar support. */
public abstract class MainActivity extends BaseActivity {

  /**
   * Assigned only in `setupSectionBar`; `render` dereferences it, so the bar must be set up before
   * the first render.
   */
  private BottomNavigationView mSectionBar;
  /**
   * Mirrors `DatabaseInterpreter.isLoadedFromDB`; while false, the explore and profile items are
   * disabled, and home stays usable.
   */
  private boolean mAreAllSectionBarItemsEnabled;
  /**
   * One-shot flag set by `updateSelectedSectionState` and cleared by `onSectionRender`, so
   * navigation runs once per section change rather than on every render.
   */
  private boolean mIsSelectedSectionChange;
  private AppState.Section mSelectedSection;

  //region FLUXXAN ---------------------------------------------------------------------------------
  @Override
  public boolean hasStateChanged(AppState newState, AppState oldState) {
    // A rerender is triggered by the parent's checks, a change in the loaded-from-DB value, or a
    // different selected section.
    return super.hasStateChanged(newState, oldState) ||
        !newState.getLoadedFromDB().equals(oldState.getLoadedFromDB()) ||
        hasSelectedSectionStateChanged(newState, oldState);
  }

  @Override
  protected void initialState() {
    super.initialState();
    AppState state = getFlux().getState();
    mSelectedSection = state.getSelectedSection();
    // `mSelectedSection` must be set here before `setupSectionBar` runs, because
    // `sectionResourceId` compares it without a null check.
    mAreAllSectionBarItemsEnabled = DatabaseInterpreter.isLoadedFromDB(state);
    mIsSelectedSectionChange = false;
  }

  @Override
  public void updateState(AppState state) {
    super.updateState(state);
    // While onboarding, this requests the EXPLORE section on a background thread instead of
    // dispatching from inside the current state update.
    onExploreOnboarding(state);
    updateSelectedSectionState(state);
    mAreAllSectionBarItemsEnabled = DatabaseInterpreter.isLoadedFromDB(state);
  }

  @Override
  public void render() {
    super.render();

    categoriesMenuItemRender();
    profileMenuItemRender();
    onSectionRender();
  }
  //endregion FLUXXAN ------------------------------------------------------------------------------

  //region SECTION BAR -----------------------------------------------------------------------------
  protected void setupSectionBar(BottomNavigationView sectionBar) {
    mSectionBar = sectionBar;
    // Highlights the item for the current state's section; the listener is attached after this, so
    // this preselection dispatches nothing.
    mSectionBar.setSelectedItemId(sectionResourceId());
    mSectionBar.setOnNavigationItemSelectedListener(item -> {
      if (!item.isChecked()) {
        int id = item.getItemId();

        if (id == R.id.action_explore) {
          NavigationActions.getInstance().changeSection(AppState.Section.EXPLORE);
          // Returning false keeps the bar from checking the item itself; the highlight comes from
          // the new activity that the resulting state change starts.
          return false;
        } else if (id == R.id.action_home) {
          NavigationActions.getInstance().changeSection(AppState.Section.HOME);
          return false;
        } else if (id == R.id.action_profile) {
          NavigationActions.getInstance().changeSection(AppState.Section.PROFILE);
          return false;
        }
      }

      // Reached for an already-checked item or an unknown id, so nothing is dispatched.
      return true;
    });
  }

  @Override
  public void onBackPressed() {
    // Outside HOME, back switches the state to HOME, which makes `onSectionRender` finish this
    // activity unless it is `HomeActivity`.
    if (!mSelectedSection.equals(AppState.Section.HOME)) {
      NavigationActions.getInstance().changeSection(AppState.Section.HOME);
    } else {
      finish();
    }
  }

  private boolean hasSelectedSectionStateChanged(AppState newState, AppState oldState) {
    return !newState.getSelectedSection().equals(oldState.getSelectedSection());
  }

  private void updateSelectedSectionState(AppState state) {
    if (!mSelectedSection.equals(state.getSelectedSection())) {
      mIsSelectedSectionChange = true;
      mSelectedSection = state.getSelectedSection();
    }
  }

  private void onExploreOnboarding(AppState state) {
    if (DatabaseInterpreter.isOnboarding(state)) {
      ThreadUtils.runInBackground(() -> {
        NavigationActions.getInstance().changeSection(AppState.Section.EXPLORE);
      });
    }
  }

  private void categoriesMenuItemRender() {
    MenuItem categories = mSectionBar.getMenu().findItem(R.id.action_explore);
    if (mAreAllSectionBarItemsEnabled != categories.isEnabled()) {
      categories.setEnabled(mAreAllSectionBarItemsEnabled);
    }
  }

  private void profileMenuItemRender() {
    MenuItem profile = mSectionBar.getMenu().findItem(R.id.action_profile);
    if (mAreAllSectionBarItemsEnabled != profile.isEnabled()) {
      profile.setEnabled(mAreAllSectionBarItemsEnabled);
    }
  }

  private void onSectionRender() {
    // Consumed here so a later render with the same section does not start another activity.
    if (mIsSelectedSectionChange) {
      mIsSelectedSectionChange = false;

      if (mSelectedSection.equals(AppState.Section.EXPLORE)) {
        onCategories();
      } else if (mSelectedSection.equals(AppState.Section.PROFILE)) {
        onProfile();
      }

      // Runs for every section change, including HOME, so only `HomeActivity` survives a switch.
      finishIfNotFromHome();
    }
  }

  private void finishIfNotFromHome() {
    if (!getClass().equals(HomeActivity.class)) finish();
  }

  private int sectionResourceId() {
    if (mSelectedSection.equals(AppState.Section.EXPLORE)) {
      return R.id.action_explore;
    } else if (mSelectedSection.equals(AppState.Section.PROFILE)) {
      return R.id.action_profile;
    } else {
      return R.id.action_home;
    }
  }

  private void onCategories() {
    ActivityUtil.startActivityWithoutAnimation(this, new Intent(this, ExploreActivity.class));
  }

  private void onProfile() {
    Intent intent = new Intent(this, ProfileActivity.class);
    intent.putExtra(ProfileActivity.EXTRA_DIRECT_PROFILE_OPEN, true);
    ActivityUtil.startActivityWithoutAnimation(this, intent);
  }
  //endregion SECTION BAR --------------------------------------------------------------------------

  //region TOOLBAR ---------------------------------------------------------------------------------
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_toolbar_items, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_social:
        onSocial();
        break;
      case R.id.action_rate:
        RateHelper.getInstance().openAppStore(this);
        break;
      case R.id.action_feedback:
        onEmailFeedback();
        break;
      case R.id.action_search:
        onSearch();
        break;
    }

    // The parent is still consulted after handling one of these ids, and its result is what gets
    // returned.
    return super.onOptionsItemSelected(item);
  }

  private void onSearch() {
    ActivityUtil.startActivityWithoutAnimation(this, new Intent(this, SearchActivity.class));
  }

  protected void onSocial() {
    SocialHelper.getInstance().showDialog(this, AnalyticsParams.SocialViewSource.EXTRAS);
  }

  protected void onEmailFeedback() {
    EmailHelper.getInstance().send(this, getFeedbackTitle());
  }

  private String getFeedbackTitle() {
    String action = getString(R.string.menu_item_feedback);
    // With a label "Feedback", model "X1", release "8.0" and app version "2.3" this yields
    // "Feedback #X1 #8.0 #2.3".
    return action + " #" + Build.MODEL +
        " #" + Build.VERSION.RELEASE +
        " #" + PackageUtil.getVersion(this);
  }

  protected void setupToolbar(Toolbar toolbar) {
    // `setStatusBarColor` exists only from API 21, so older devices keep their default status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.navbarsDarkPurple));
    }

    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.navbarsPurple));
    // The cast requires the toolbar to sit directly inside an `AppBarLayout`.
    AppBarLayout.LayoutParams layoutParams =
        (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
    layoutParams.setScrollFlags(ScrollFlagsHelper.getInstance().scrollFlags());

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
  }
  //endregion TOOLBAR ------------------------------------------------------------------------------
}
