/*
 * Base dialog fragment that listens to the store only while resumed: onResume registers, refreshes
 * the state and renders, and onPause unregisters. A static flag shared by every subclass lets only
 * one reactive dialog show at a time. It is set when showing starts and cleared on dismissal or
 * when the commit fails.
 */
package br.com.sellara.funnyshare.ui.react;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.util.ThreadUtils;

public abstract class ReactiveDialog extends DialogFragment implements StateListener<AppState>,
        Reactive {

  protected FragmentActivity mOwner;

  /**
   * Static, so showing a dialog of any subclass blocks every other until it is dismissed.
   */
  private static boolean sIsShowing;
  private boolean mIsRegisteredOnStateChange = false;
  private RenderListener mRenderListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog);
    onCreate();
  }

  /**
   * Returns false when another reactive dialog is showing or when the commit throws.
   */
  protected boolean showAllowingStateLoss(FragmentManager manager, String tag) {
    if (!sIsShowing) {
      setIsShowing(true);
      FragmentTransaction ft = manager.beginTransaction();
      Fragment prev = manager.findFragmentByTag(tag);
      // A fragment already under this tag is removed in the same transaction, so two never
      // coexist.
      if (prev != null) {
        ft.remove(prev);
      }
      ft.add(this, tag);
      try {
        // Allowing state loss lets the dialog be added after the activity has saved its state.
        ft.commitAllowingStateLoss();
        return true;
      } catch (Exception ex) {
        setIsShowing(false);
        return false;
      }
    }

    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    onShow();
  }

  @Override
  public void onPause() {
    // Unregistering before super.onPause stops renders for a paused dialog.
    onHide();
    super.onPause();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    setIsShowing(false);
    super.onDismiss(dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflate(inflater, container);
  }

  @Override
  public void setRenderListener(RenderListener renderListener) {
    mRenderListener = renderListener;
  }

  @Override
  public void onStateChanged(AppState state) {
    updateState(state);
    ThreadUtils.runOnMain(this::render);
  }

  protected void onCreate() {
    // Runs from onCreate, so the owning activity and the first state are set before any view is
    // built.
    mOwner = getActivity();
    updateState(MyApp.getFluxxan().getState());
  }

  protected void onShow() {
    onRegisterOnStateChange();
    updateState(MyApp.getFluxxan().getState());
    render();
  }

  protected void onHide() {
    onUnregisterOnStateChange();
  }

  protected void onRendered() {
    if(mRenderListener != null) {
      mRenderListener.onRendered();
    }
  }

  protected abstract View inflate(LayoutInflater inflater, ViewGroup container);

  private void onRegisterOnStateChange() {
    // This guard keeps onResume from adding the same listener twice.
    if(mIsRegisteredOnStateChange) { return; }

    mIsRegisteredOnStateChange = true;
    MyApp.getFluxxan().addListener(this);
  }

  private void onUnregisterOnStateChange() {
    mIsRegisteredOnStateChange = false;
    MyApp.getFluxxan().removeListener(this);
  }

  private static void setIsShowing(boolean isShowing) {
    ReactiveDialog.sIsShowing = isShowing;
  }
}
