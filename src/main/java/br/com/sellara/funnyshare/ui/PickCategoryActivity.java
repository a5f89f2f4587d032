/*
 * Full-screen category picker that hands its choice back to the calling activity. Picking a
 * category in `CategorySelectorView` sets `RESULT_OK` with the category string under
 * `EXTRA_SELECTED_CATEGORY` and closes the screen. It reads no app state, so the reactive
 * `updateState`/`render` hooks are empty.
 */
package br.com.sellara.funnyshare.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.react.ReactiveActivity;
import br.com.sellara.funnyshare.ui.views.CategorySelectorView;

import com.google.firebase.perf.metrics.AppStartTrace;

@SuppressWarnings("unused")
public class PickCategoryActivity extends ReactiveActivity {

  /**
   * Intent extra key under which the chosen category string is returned to the caller.
   */
  public static final String EXTRA_SELECTED_CATEGORY = "EXTRA_SELECTED_CATEGORY";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Records the create time for Firebase Performance start tracing under this class's fully
    // qualified name; `onStart` and `onResume` do the same for their phases.
    AppStartTrace.setLauncherActivityOnCreateTime("br.com.sellara.funnyshare.ui.PickCategoryActivity");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pick_category);
    initializeViews();
  }

  /**
   * Left empty because the screen depends only on its layout and the user's pick.
   */
  @Override
  public void updateState(AppState state) {
  }

  @Override
  public void render() {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow behaves like back, so the caller receives no `RESULT_OK`.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void initializeViews() {
    setupToolbar();
    setupCategorySelectorView();
  }

  private void setupToolbar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarBlack));
    }

    Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.navbarsDarkGray));

    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.upload_choose_category);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private void setupCategorySelectorView() {
    CategorySelectorView categorySelectorView = (CategorySelectorView) findViewById(R.id.category_selector);
    categorySelectorView.setOnSelectedCategory(category -> {
      selectedCategory(category);
    });
  }

  private void selectedCategory(String category) {
    // The caller receives the string exactly as `CategorySelectorView` reported it.
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_CATEGORY, category));
    finish();
  }

  @Override
  protected void onResume() {
    AppStartTrace.setLauncherActivityOnResumeTime("br.com.sellara.funnyshare.ui.PickCategoryActivity");
    super.onResume();
  }

  @Override
  protected void onStart() {
    AppStartTrace.setLauncherActivityOnStartTime("br.com.sellara.funnyshare.ui.PickCategoryActivity");
    super.onStart();
  }
}
